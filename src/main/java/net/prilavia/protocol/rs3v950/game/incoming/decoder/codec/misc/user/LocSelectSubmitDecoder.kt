/*
 * Decodes a LocSelectSubmit from a one-byte cursor style followed by a four-byte packed
 * coordinate, five bytes in all, without using the session.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.misc.user

import net.rsprot.buffer.JagByteBuf
import net.rsprot.buffer.extensions.g1Alt1
import net.rsprot.buffer.extensions.g4Alt3
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.misc.user.LocSelectSubmit
import net.prilavia.protocol.session.Session

public class LocSelectSubmitDecoder(
    override val prot: ClientProt,
) : ProxyMessageDecoder<LocSelectSubmit> {
    override fun decode(buffer: JagByteBuf, session: Session): LocSelectSubmit {
        val cursorStyle = buffer.g1Alt1()
        // The coordinate is kept packed as one Int, and the cursor byte must be consumed first or
        // this read would land one byte off.
        val packedCoordinate = buffer.g4Alt3()
        return LocSelectSubmit(cursorStyle, packedCoordinate)
    }
}
