/*
 * Decodes a MoveScripted from z and x, both two-byte g2Alt1 reads, then a one-byte mode, five
 * bytes in all.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.misc.user

import net.rsprot.buffer.JagByteBuf
import net.rsprot.buffer.extensions.g1Alt1
import net.rsprot.buffer.extensions.g2Alt1
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.misc.user.MoveScripted
import net.prilavia.protocol.session.Session

public class MoveScriptedDecoder(
    override val prot: ClientProt,
) : ProxyMessageDecoder<MoveScripted> {
    override fun decode(buffer: JagByteBuf, session: Session): MoveScripted {
        val z = buffer.g2Alt1()
        val x = buffer.g2Alt1()
        val mode = buffer.g1Alt1()
        // Arguments are passed by position as z, x, mode, mirroring the read order, so they depend
        // on the model's parameters being in that same order.
        return MoveScripted(z, x, mode)
    }
}
