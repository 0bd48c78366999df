/*
 * Decodes a MoveMinimapClick: the clicked z and x around a one-byte control key, then eight raw
 * bytes, the player's x and z, and a final byte, all passed through unchanged. The fixed layout
 * totals 2+1+2+8+2+2+1 = 18 bytes.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.misc.user

import net.rsprot.buffer.JagByteBuf
import net.rsprot.buffer.extensions.g1
import net.rsprot.buffer.extensions.g1Alt1
import net.rsprot.buffer.extensions.g2
import net.rsprot.buffer.extensions.g2Alt3
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.misc.user.MoveMinimapClick
import net.prilavia.protocol.session.Session

public class MoveMinimapClickDecoder(
    override val prot: ClientProt,
) : ProxyMessageDecoder<MoveMinimapClick> {
    override fun decode(buffer: JagByteBuf, session: Session): MoveMinimapClick {
        val z = buffer.g2()
        val controlKey = buffer.g1Alt1()
        val x = buffer.g2Alt3()
        // List(8) calls its lambda eight times in index order, so the bytes land in the list in
        // wire order.
        val reservedMinimapMetadata = List(8) { buffer.g1() }
        val playerX = buffer.g2()
        val playerZ = buffer.g2()
        val sentinel = buffer.g1()
        return MoveMinimapClick(
            z = z,
            controlKey = controlKey,
            x = x,
            reservedMinimapMetadata = reservedMinimapMetadata,
            playerX = playerX,
            playerZ = playerZ,
            sentinel = sentinel,
        )
    }
}
