package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.events

import net.prilavia.protocol.jag
import net.prilavia.protocol.rs3.game.incoming.model.events.EventNativeMouseClick
import net.prilavia.protocol.rs3.game.incoming.model.events.EventNativeMouseMove
import net.prilavia.protocol.rs3.game.incoming.model.events.MidiSongStop
import net.prilavia.protocol.rs3.game.incoming.model.events.MouseMovement.Absolute
import net.prilavia.protocol.rs3.game.incoming.model.events.MouseMovement.Delta
import net.prilavia.protocol.rs3.game.incoming.model.events.PingStatistics
import net.prilavia.protocol.rs3.game.incoming.model.events.SendPingReply
import net.prilavia.protocol.rs3.game.incoming.model.events.TransmitVarVerifyId
import net.prilavia.protocol.rs3.game.incoming.model.events.WindowStatus
import net.prilavia.protocol.rs3v950.game.incoming.decoder.prot.GameClientProt
import net.prilavia.protocol.session.Session
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class EventDecodersTest {
    private val session = Session(null)

    @Test
    fun `event decoders read their payloads in wire order`() {
        val prot = GameClientProt.WINDOW_STATUS
        assertEquals(
            EventNativeMouseClick(y = 0x0102, x = 0x0304, code = 5, lastTransmittedMouseClick = 0x0607),
            EventNativeMouseClickDecoder(prot).decode(jag("0201 0403 85 0687"), session),
        )
        assertEquals(
            EventNativeMouseMove(1, 2, listOf(Delta(1, -23, -27, 9))),
            EventNativeMouseMoveDecoder(prot).decode(jag("01 02 1245 09"), session),
        )
        assertEquals(MidiSongStop(0x01020304), MidiSongStopDecoder(prot).decode(jag("01020304"), session))
        assertEquals(PingStatistics(0x0102, 3, 60), PingStatisticsDecoder(prot).decode(jag("8201 03 bc"), session))
        assertEquals(
            SendPingReply(50, 0x01020304, 0x0a0b0c0d),
            SendPingReplyDecoder(prot).decode(jag("b2 01020304 0b0a0d0c"), session),
        )
        assertEquals(TransmitVarVerifyId(42), TransmitVarVerifyIdDecoder(prot).decode(jag("0000002a"), session))
        assertEquals(WindowStatus(1, 1920, 1080, 0), WindowStatusDecoder(prot).decode(jag("01 0780 0438 00"), session))
    }

    @Test
    fun `each movement tag has its own layout`() {
        val movements =
            jag(
                // two-byte delta, three-byte delta, absolute with a short and with a long rawDt,
                // then the outside-window sentinel
                "1245 859070 c3006400c8 e10200010002 c080000000",
            ).readMouseMovements(nativeMouse = false)
        assertEquals(
            listOf(
                Delta(1, -23, -27, null),
                Delta(5, 16, -16, null),
                Absolute(3, 200, 100, null),
                Absolute(258, 2, 1, null),
                Absolute(0, -1, -1, null),
            ),
            movements,
        )
    }

    @Test
    fun `an unlaid tag and an empty payload are refused`() {
        assertThrows<IllegalStateException> { jag("a0 0000").readMouseMovements(nativeMouse = false) }
        assertThrows<IllegalArgumentException> { jag("").readMouseMovements(nativeMouse = true) }
    }
}
