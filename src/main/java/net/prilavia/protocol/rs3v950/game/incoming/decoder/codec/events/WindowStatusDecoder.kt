/*
 * Reads a window status event: a one-byte mode, a two-byte width and height, and a one-byte
 * antialias value, six bytes in total.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.events

import net.rsprot.buffer.JagByteBuf
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.events.WindowStatus
import net.prilavia.protocol.session.Session

public class WindowStatusDecoder(override val prot: ClientProt) : ProxyMessageDecoder<WindowStatus> {
    override fun decode(buffer: JagByteBuf, session: Session): WindowStatus {
        // Width is read before height, because the order of the arguments here is the wire order.
        return WindowStatus(
            mode = buffer.g1(),
            width = buffer.g2(),
            height = buffer.g2(),
            antialias = buffer.g1(),
        )
    }
}
