/*
 * Reads a native mouse move event: two single-byte remainder fields, then every remaining byte as
 * movement records through readMouseMovements.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.events

import net.rsprot.buffer.JagByteBuf
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.events.EventNativeMouseMove
import net.prilavia.protocol.session.Session

public class EventNativeMouseMoveDecoder(override val prot: ClientProt) : ProxyMessageDecoder<EventNativeMouseMove> {
    override fun decode(buffer: JagByteBuf, session: Session): EventNativeMouseMove {
        // The movement list must be read last because readMouseMovements reads until the buffer is
        // empty; nativeMouse = true gives each record one trailing byte.
        return EventNativeMouseMove(
            meanRemainder = buffer.g1(),
            remainder = buffer.g1(),
            movements = buffer.readMouseMovements(nativeMouse = true),
        )
    }
}
