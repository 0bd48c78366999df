/*
 * Turns the message into a ClickWorldMap that carries a single four-byte value read from the
 * buffer.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.misc.user

import net.rsprot.buffer.JagByteBuf
import net.rsprot.buffer.extensions.g4Alt2
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.misc.user.ClickWorldMap
import net.prilavia.protocol.session.Session

public class ClickWorldMapDecoder(
    override val prot: ClientProt,
) : ProxyMessageDecoder<ClickWorldMap> {
    override fun decode(buffer: JagByteBuf, session: Session): ClickWorldMap {
        // The coordinate stays packed in one Int, and nothing here splits it into parts, so
        // unpacking is left to whoever reads the model.
        val packedCoordinate = buffer.g4Alt2()
        return ClickWorldMap(packedCoordinate)
    }
}
