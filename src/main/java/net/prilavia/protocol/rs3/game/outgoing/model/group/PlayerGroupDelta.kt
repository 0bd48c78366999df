package net.prilavia.protocol.rs3.game.outgoing.model.group

import net.prilavia.protocol.rs3.common.TypedVariable

/**
 * A player-group change set: the records in wire order and the opcode that ended them. Fields whose
 * meaning the packet does not show are named by kind and order (valueA, textA).
 */
public data class PlayerGroupDelta(
    public val sessionKey: Long,
    public val revision: Int,
    public val records: List<Record>,
    public val terminator: Int,
) {
    public sealed interface Record

    public data class AddMember(public val member: PlayerGroupMember) : Record

    /**
     * An add (opcode 1) or ban (opcode 3) whose status was not the accepting 0xff.
     */
    public data class Rejected(public val opcode: Int, public val status: Int) : Record

    public data class RemoveMember(public val valueA: Int) : Record

    public data class AddBanned(public val textA: String) : Record

    public data class RemoveBanned(public val valueA: Int) : Record

    public data class MemberByte35(public val valueA: Int, public val valueB: Int) : Record

    public data class MemberWorld(public val valueA: Int, public val valueB: Int) : Record

    public data class MemberOffline(public val valueA: Int) : Record

    public data class MemberState(public val valueA: Int, public val valueB: Int) : Record

    public data object AllMembersState2 : Record

    public data object AllMembersState3 : Record

    public data class UpdateMember(public val valueA: Int, public val member: PlayerGroupMember) : Record

    /**
     * A group variable slot sent as 0xffff, which carries no value.
     */
    public data object NoVariable : Record

    public data class Variable(public val variable: TypedVariable) : Record

    /**
     * [value] is null where the id is 0xffffff, which carries no value.
     */
    public data class Varbit(public val id: Int, public val value: Int?) : Record

    public data class MemberByte3c(public val valueA: Int, public val valueB: Int) : Record
}
