package net.prilavia.protocol.rs3.game.outgoing.model.group

import net.prilavia.protocol.rs3.common.TypedVariable

/**
 * One member's body; [name] is null in updates, which do not send it.
 */
public data class PlayerGroupMember(
    public val name: String?,
    public val flags: Int,
    public val skills: List<Int>,
    public val variables: List<TypedVariable>,
    public val valueA: Int,
    public val valueB: Int,
    public val valueC: Int,
    public val valueD: Int,
)
