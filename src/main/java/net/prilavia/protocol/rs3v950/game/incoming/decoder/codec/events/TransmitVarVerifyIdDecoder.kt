/*
 * Reads an event that carries a single four-byte verify id, read with g4; the session argument is
 * not used.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.events

import net.rsprot.buffer.JagByteBuf
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.events.TransmitVarVerifyId
import net.prilavia.protocol.session.Session

public class TransmitVarVerifyIdDecoder(override val prot: ClientProt) : ProxyMessageDecoder<TransmitVarVerifyId> {
    /**
     * Only four bytes are read, so any further payload bytes are left unread by this method.
     */
    override fun decode(buffer: JagByteBuf, session: Session): TransmitVarVerifyId {
        return TransmitVarVerifyId(
            verifyId = buffer.g4(),
        )
    }
}
