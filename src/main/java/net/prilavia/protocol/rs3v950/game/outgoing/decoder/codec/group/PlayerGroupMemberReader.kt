/*
 * Reads one group member in a fixed order: an optional name, a flag byte, a count-prefixed list of
 * 4-byte skills, and a count-prefixed list of player-domain variables. Five trailing fields
 * follow, sized 2, 1, 1, 1 bytes. Each count is checked against the remaining bytes before its
 * list is built.
 */
package net.prilavia.protocol.rs3v950.game.outgoing.decoder.codec.group

import net.rsprot.buffer.JagByteBuf
import net.prilavia.cache.api.rs3.Rs3VariableDomain
import net.prilavia.protocol.rs3.game.outgoing.model.group.PlayerGroupMember
import net.prilavia.protocol.rs3v950.buffer.readNativeString
import net.prilavia.protocol.rs3v950.cache.readTypedVariable
import net.prilavia.protocol.session.Session

public fun JagByteBuf.readPlayerGroupMember(named: Boolean, session: Session): PlayerGroupMember {
    val name = if (named) readNativeString() else null
    val flags = g1()
    // With 10 readable bytes, at most 2 skills pass (10 / 4 = 2). A count of 3 makes require
    // throw.
    val skillCount = g1().also { require(it <= readableBytes() / Int.SIZE_BYTES) { "Truncated player-group skills" } }
    val skills = List(skillCount) { g4() }
    // At most one variable is allowed per 3 remaining bytes, so 9 bytes allow up to 3.
    val variableCount = g2().also { require(it <= readableBytes() / 3) { "Truncated member variables" } }
    val variables = List(variableCount) { readTypedVariable(session, Rs3VariableDomain.PLAYER) }
    return PlayerGroupMember(name, flags, skills, variables, g2(), g1(), g1(), g1())
}
