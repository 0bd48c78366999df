/*
 * Decodes a MoveGameClick from a y value, a run byte and an x value, then reorders them into named
 * arguments for the model.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.misc.user

import net.rsprot.buffer.JagByteBuf
import net.rsprot.buffer.extensions.g1Alt1
import net.rsprot.buffer.extensions.g2
import net.rsprot.buffer.extensions.g2Alt3
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.misc.user.MoveGameClick
import net.prilavia.protocol.session.Session

public class MoveGameClickDecoder(
    override val prot: ClientProt,
) : ProxyMessageDecoder<MoveGameClick> {
    override fun decode(buffer: JagByteBuf, session: Session): MoveGameClick {
        val y = buffer.g2()
        // Only the lowest bit of the byte decides run, so a byte of 3 gives true and 2 gives
        // false, and the other bits are dropped.
        val run = buffer.g1Alt1() and 1 != 0
        val x = buffer.g2Alt3()
        return MoveGameClick(
            x = x,
            y = y,
            run = run,
        )
    }
}
