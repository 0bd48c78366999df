/*
 * Decodes a message with no payload: decode reads nothing from the buffer and returns the
 * CloseModal object, so every call yields that same value.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.misc.user

import net.rsprot.buffer.JagByteBuf
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.misc.user.CloseModal
import net.prilavia.protocol.session.Session

public class CloseModalDecoder(
    override val prot: ClientProt,
) : ProxyMessageDecoder<CloseModal> {
    override fun decode(
        buffer: JagByteBuf,
        session: Session,
    ): CloseModal = CloseModal
}
