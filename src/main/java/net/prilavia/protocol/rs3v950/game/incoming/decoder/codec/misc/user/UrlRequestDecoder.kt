/*
 * Decodes a UrlRequest from three strings read one after another and a trailing one-byte flags
 * value, returning them as named fields without checks.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.misc.user

import net.rsprot.buffer.JagByteBuf
import net.rsprot.buffer.extensions.g1
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.misc.user.UrlRequest
import net.prilavia.protocol.rs3v950.buffer.readNativeString
import net.prilavia.protocol.session.Session

public class UrlRequestDecoder(
    override val prot: ClientProt,
) : ProxyMessageDecoder<UrlRequest> {
    override fun decode(
        buffer: JagByteBuf,
        session: Session,
    ): UrlRequest {
        val url = buffer.readNativeString()
        val textA = buffer.readNativeString()
        val textB = buffer.readNativeString()
        // The flags byte sits after all three variable-length strings, so it can only be found
        // once each string read has consumed its own length.
        val flags = buffer.g1()
        return UrlRequest(
            url = url,
            textA = textA,
            textB = textB,
            flags = flags,
        )
    }
}
