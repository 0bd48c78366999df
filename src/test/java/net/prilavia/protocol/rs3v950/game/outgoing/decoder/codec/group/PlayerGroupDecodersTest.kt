package net.prilavia.protocol.rs3v950.game.outgoing.decoder.codec.group

import net.prilavia.cache.api.rs3.Rs3PacketDefinitions
import net.prilavia.cache.api.rs3.Rs3VariableDomain
import net.prilavia.protocol.jag
import net.prilavia.protocol.rs3.common.TypedVariable
import net.prilavia.protocol.rs3.game.outgoing.model.group.PlayerGroupDelta
import net.prilavia.protocol.rs3.game.outgoing.model.group.PlayerGroupMember
import net.prilavia.protocol.rs3.game.outgoing.model.group.PlayerGroupVarps
import net.prilavia.protocol.session.Session
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class PlayerGroupDecodersTest {
    // Player variable 5 is an int; group variable 9 is a string.
    private val session =
        Session(
            Rs3PacketDefinitions(
                mapOf(
                    Rs3VariableDomain.PLAYER to mapOf(5 to 0),
                    Rs3VariableDomain.PLAYER_GROUP to mapOf(9 to 36),
                ),
            ),
        )

    @Test
    fun `a delta decodes its records up to the terminating opcode`() {
        val delta =
            PlayerGroupDeltaDecoder().decode(
                jag(
                    "0102030405060708 0000000a" +
                        // accepted add: name, flags, two skills, one variable, trailing values
                        "01ff 626f6200 01 02 00000063 00000001 0001 0005 0000002a 0007 01 02 03" +
                        "0102" + // rejected add
                        "0b0003 00 00 0000 0008 04 05 06" + // update of member 3
                        "0c0009 686900" + // group variable 9
                        "0cffff" + // empty variable slot
                        "0d000010 0000000b" + // varbit with a value
                        "0dffffff" + // varbit without one
                        "00",
                ),
                session,
            )
        assertEquals(
            PlayerGroupDelta(
                0x0102030405060708,
                10,
                listOf(
                    PlayerGroupDelta.AddMember(
                        PlayerGroupMember("bob", 1, listOf(99, 1), listOf(TypedVariable(5, 0, TypedVariable.IntValue(42))), 7, 1, 2, 3),
                    ),
                    PlayerGroupDelta.Rejected(1, 2),
                    PlayerGroupDelta.UpdateMember(3, PlayerGroupMember(null, 0, emptyList(), emptyList(), 8, 4, 5, 6)),
                    PlayerGroupDelta.Variable(TypedVariable(9, 36, TypedVariable.StringValue("hi"))),
                    PlayerGroupDelta.NoVariable,
                    PlayerGroupDelta.Varbit(16, 11),
                    PlayerGroupDelta.Varbit(0xffffff, null),
                ),
                0,
            ),
            delta,
        )
    }

    @Test
    fun `a skill count that cannot fit is refused`() {
        // Five skills announced with four bytes left.
        assertThrows<IllegalArgumentException> { jag("00 05 00000001").readPlayerGroupMember(false, session) }
    }

    @Test
    fun `varps run to the end of the buffer and need the cache types`() {
        assertEquals(PlayerGroupVarps(1, 2, emptyList()), PlayerGroupVarpsDecoder().decode(jag("0001 02"), session))
        assertThrows<IllegalStateException> {
            PlayerGroupVarpsDecoder().decode(jag("0001 02 0005 0000002a"), Session(null))
        }
    }
}
