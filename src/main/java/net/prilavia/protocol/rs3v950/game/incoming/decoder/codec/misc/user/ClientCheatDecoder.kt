/*
 * Decodes a ClientCheat from two single-byte values followed by a string, leaving the command text
 * exactly as read.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.misc.user

import net.rsprot.buffer.JagByteBuf
import net.rsprot.buffer.extensions.g1
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.misc.user.ClientCheat
import net.prilavia.protocol.rs3v950.buffer.readNativeString
import net.prilavia.protocol.session.Session

public class ClientCheatDecoder(
    override val prot: ClientProt,
) : ProxyMessageDecoder<ClientCheat> {
    override fun decode(buffer: JagByteBuf, session: Session): ClientCheat {
        val flagA = buffer.g1()
        val flagB = buffer.g1()
        // The string is read only after both bytes, so the two g1 reads must stay first or the
        // string would start at the wrong offset.
        val command = buffer.readNativeString()
        return ClientCheat(flagA, flagB, command)
    }
}
