/*
 * Reads an x and z pair from the buffer, each two bytes wide but in a different alt encoding, and
 * returns them as a FaceSquare.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.misc.user

import net.rsprot.buffer.JagByteBuf
import net.rsprot.buffer.extensions.g2Alt2
import net.rsprot.buffer.extensions.g2Alt3
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.misc.user.FaceSquare
import net.prilavia.protocol.session.Session

public class FaceSquareDecoder(
    override val prot: ClientProt,
) : ProxyMessageDecoder<FaceSquare> {
    override fun decode(buffer: JagByteBuf, session: Session): FaceSquare {
        val x = buffer.g2Alt2()
        // z uses g2Alt3 while x uses g2Alt2, and the two variants cannot be swapped without
        // misreading the values.
        val z = buffer.g2Alt3()
        return FaceSquare(x, z)
    }
}
