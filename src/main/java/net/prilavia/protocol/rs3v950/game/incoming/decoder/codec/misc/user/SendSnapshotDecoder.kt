/*
 * Decodes a SendSnapshot from a name string, two single-byte values and a description string, and
 * passes them to the model by name without change.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.misc.user

import net.rsprot.buffer.JagByteBuf
import net.rsprot.buffer.extensions.g1
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.misc.user.SendSnapshot
import net.prilavia.protocol.rs3v950.buffer.readNativeString
import net.prilavia.protocol.session.Session

public class SendSnapshotDecoder(
    override val prot: ClientProt,
) : ProxyMessageDecoder<SendSnapshot> {
    override fun decode(buffer: JagByteBuf, session: Session): SendSnapshot {
        val name = buffer.readNativeString()
        val categoryIndex = buffer.g1()
        // includeImage is kept as the Int that g1 returns, not turned into a Boolean, so every
        // byte value reaches the model as read.
        val includeImage = buffer.g1()
        val description = buffer.readNativeString()
        return SendSnapshot(
            name = name,
            categoryIndex = categoryIndex,
            includeImage = includeImage,
            description = description,
        )
    }
}
