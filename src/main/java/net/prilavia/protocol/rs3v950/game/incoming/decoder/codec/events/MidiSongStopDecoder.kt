/*
 * Reads a MIDI song stop event, whose only content is a four-byte song value read with g4.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.events

import net.rsprot.buffer.JagByteBuf
import net.rsprot.protocol.ClientProt
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.incoming.model.events.MidiSongStop
import net.prilavia.protocol.session.Session

public class MidiSongStopDecoder(override val prot: ClientProt) : ProxyMessageDecoder<MidiSongStop> {
    /**
     * The session is not used, so the result depends only on the buffer.
     */
    override fun decode(buffer: JagByteBuf, session: Session): MidiSongStop {
        return MidiSongStop(
            song = buffer.g4(),
        )
    }
}
