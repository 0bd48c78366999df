/*
 * Reads a single four-byte value and returns it as the crc of a WorldListFetch, without using the
 * session.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.misc.user

import net.rsprot.buffer.JagByteBuf
import net.rsprot.buffer.extensions.g4
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.misc.user.WorldListFetch
import net.prilavia.protocol.session.Session

public class WorldListFetchDecoder(
    override val prot: ClientProt,
) : ProxyMessageDecoder<WorldListFetch> {
    override fun decode(buffer: JagByteBuf, session: Session): WorldListFetch {
        // The value is held in a signed Int, so a crc at or above 2^31 appears negative.
        val crc = buffer.g4()
        return WorldListFetch(crc)
    }
}
