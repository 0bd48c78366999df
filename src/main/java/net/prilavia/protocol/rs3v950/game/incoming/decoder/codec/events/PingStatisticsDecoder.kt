/*
 * Reads a ping statistics event: a two-byte latency, a plain reserved byte, then a one-byte fps
 * value, in that order.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.events

import net.rsprot.buffer.JagByteBuf
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.events.PingStatistics
import net.prilavia.protocol.session.Session

public class PingStatisticsDecoder(override val prot: ClientProt) : ProxyMessageDecoder<PingStatistics> {
    override fun decode(buffer: JagByteBuf, session: Session): PingStatistics {
        // The order of the arguments sets the read order, so these three fields must stay in wire
        // sequence.
        return PingStatistics(
            latency = buffer.g2Alt3(),
            reserved = buffer.g1(),
            fps = buffer.g1Alt1(),
        )
    }
}
