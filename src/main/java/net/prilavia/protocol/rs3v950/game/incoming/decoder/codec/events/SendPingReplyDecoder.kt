/*
 * Reads a ping reply event made of a one-byte fps value followed by two four-byte challenge
 * values, which use different read variants, g4 and g4Alt3.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.events

import net.rsprot.buffer.JagByteBuf
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.events.SendPingReply
import net.prilavia.protocol.session.Session

public class SendPingReplyDecoder(override val prot: ClientProt) : ProxyMessageDecoder<SendPingReply> {
    override fun decode(buffer: JagByteBuf, session: Session): SendPingReply {
        // Reordering these arguments would change which bytes go into each field.
        return SendPingReply(
            fps = buffer.g1Alt1(),
            challengeA = buffer.g4(),
            challengeB = buffer.g4Alt3(),
        )
    }
}
