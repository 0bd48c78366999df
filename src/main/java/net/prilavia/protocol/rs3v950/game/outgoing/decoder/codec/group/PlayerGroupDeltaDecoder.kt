/*
 * Decodes a player-group delta packet by reading an 8-byte session key and a 4-byte revision, then
 * a sequence of records, each led by a one-byte opcode. Opcodes 1 to 14 each map to one record
 * type and add it to a shared list. The first opcode outside that range ends the loop and is kept
 * in the result. Member bodies come from readPlayerGroupMember, and variable bodies come from
 * readTypedVariable with the session.
 */
package net.prilavia.protocol.rs3v950.game.outgoing.decoder.codec.group

import net.rsprot.buffer.JagByteBuf
import net.rsprot.protocol.ClientProt
import net.prilavia.cache.api.rs3.Rs3VariableDomain
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.outgoing.model.group.PlayerGroupDelta
import net.prilavia.protocol.rs3v950.buffer.readNativeString
import net.prilavia.protocol.rs3v950.cache.readTypedVariable
import net.prilavia.protocol.rs3v950.game.outgoing.decoder.prot.GameServerProt
import net.prilavia.protocol.session.Session

public class PlayerGroupDeltaDecoder : ProxyMessageDecoder<PlayerGroupDelta> {
    override val prot: ClientProt = GameServerProt.PLAYER_GROUP_DELTA

    override fun decode(
        buffer: JagByteBuf,
        session: Session,
    ): PlayerGroupDelta {
        val sessionKey = buffer.g8()
        val revision = buffer.g4()
        val records = mutableListOf<PlayerGroupDelta.Record>()
        while (true) {
            // The loop has no other exit, so every record is read until the terminating opcode
            // appears.
            val op = buffer.g1()
            records.add(
                when (op) {
                    // A status byte of 0xff means a full named member follows. Any other status
                    // yields Rejected holding the opcode and that byte, and nothing more is read
                    // for the record.
                    1 -> buffer.g1().let {
                        if (it == 0xff) {
                            PlayerGroupDelta.AddMember(buffer.readPlayerGroupMember(true, session))
                        } else {
                            PlayerGroupDelta.Rejected(1, it)
                        }
                    }
                    2 -> PlayerGroupDelta.RemoveMember(buffer.g2())
                    // Opcode 3 uses the same scheme as opcode 1: 0xff is followed by a string, and
                    // any other status becomes Rejected(3, status).
                    3 -> buffer.g1().let {
                        if (it == 0xff) {
                            PlayerGroupDelta.AddBanned(buffer.readNativeString())
                        } else {
                            PlayerGroupDelta.Rejected(3, it)
                        }
                    }
                    4 -> PlayerGroupDelta.RemoveBanned(buffer.g2())
                    // Kotlin evaluates arguments left to right, so the 2-byte value is read before
                    // the 1-byte value, matching the wire order.
                    5 -> PlayerGroupDelta.MemberByte35(buffer.g2(), buffer.g1())
                    6 -> PlayerGroupDelta.MemberWorld(buffer.g2(), buffer.g2())
                    7 -> PlayerGroupDelta.MemberOffline(buffer.g2())
                    8 -> PlayerGroupDelta.MemberState(buffer.g2(), buffer.g1())
                    // Opcodes 9 and 10 carry no payload and map to singleton records.
                    9 -> PlayerGroupDelta.AllMembersState2
                    10 -> PlayerGroupDelta.AllMembersState3
                    // The 2-byte value is read first, then a member body with no leading name.
                    11 -> PlayerGroupDelta.UpdateMember(buffer.g2(), buffer.readPlayerGroupMember(false, session))
                    12 -> buffer.g2().let {
                        // The value 0xffff means no variable follows. Any other value is passed to
                        // readTypedVariable as the variable's id.
                        if (it == 0xffff) {
                            PlayerGroupDelta.NoVariable
                        } else {
                            PlayerGroupDelta.Variable(buffer.readTypedVariable(session, Rs3VariableDomain.PLAYER_GROUP, it))
                        }
                    }
                    // A 3-byte value of 0xffffff gives a null value with no further read.
                    // Otherwise a 4-byte value follows.
                    13 -> buffer.g3().let { PlayerGroupDelta.Varbit(it, if (it == 0xffffff) null else buffer.g4()) }
                    14 -> PlayerGroupDelta.MemberByte3c(buffer.g2(), buffer.g1())
                    // Any unknown opcode terminates the record list
                    else -> return PlayerGroupDelta(sessionKey, revision, records, op)
                },
            )
        }
    }
}
