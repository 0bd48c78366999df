package net.prilavia.protocol

import net.rsprot.buffer.JagByteBuf
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.session.Session

/**
 * Turns one packet's payload into its message. The session is passed in because some payloads can
 * only be read with the cache definitions that it carries.
 */
public interface ProxyMessageDecoder<out T> {
    public val prot: ClientProt

    public fun decode(buffer: JagByteBuf, session: Session): T
}
