/*
 * Reads a native mouse click event from a client packet: y first, then x, a one-byte code and a
 * two-byte last-click value, each with its own read variant.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.events

import net.rsprot.buffer.JagByteBuf
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.events.EventNativeMouseClick
import net.prilavia.protocol.session.Session

public class EventNativeMouseClickDecoder(override val prot: ClientProt) : ProxyMessageDecoder<EventNativeMouseClick> {
    override fun decode(buffer: JagByteBuf, session: Session): EventNativeMouseClick {
        // Kotlin evaluates named arguments in the order written, so this order is the wire order;
        // swapping y and x here would swap their values.
        return EventNativeMouseClick(
            y = buffer.g2Alt1(),
            x = buffer.g2Alt1(),
            code = buffer.g1Alt1(),
            lastTransmittedMouseClick = buffer.g2Alt2(),
        )
    }
}
