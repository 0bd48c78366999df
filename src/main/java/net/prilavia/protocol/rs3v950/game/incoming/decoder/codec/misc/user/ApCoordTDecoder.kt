/*
 * Decodes one client message into an ApCoordT by reading five numeric fields from the buffer in a
 * fixed order, without using the session.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.misc.user

import net.rsprot.buffer.JagByteBuf
import net.rsprot.buffer.extensions.g2
import net.rsprot.buffer.extensions.g2Alt1
import net.rsprot.buffer.extensions.g2Alt2
import net.rsprot.buffer.extensions.g3Alt3
import net.rsprot.buffer.extensions.g4
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.misc.user.ApCoordT
import net.prilavia.protocol.session.Session

public class ApCoordTDecoder(
    override val prot: ClientProt,
) : ProxyMessageDecoder<ApCoordT> {
    override fun decode(buffer: JagByteBuf, session: Session): ApCoordT {
        // Field order and width follow the wire layout of 2, 3, 4, 2 and 2 bytes, 13 in all, so
        // moving or resizing one read shifts every later field.
        val selectedSub = buffer.g2()
        val selectedObj = buffer.g3Alt3()
        val selectedCombinedId = buffer.g4()
        val x = buffer.g2Alt2()
        val z = buffer.g2Alt1()
        return ApCoordT(selectedSub, selectedObj, selectedCombinedId, x, z)
    }
}
