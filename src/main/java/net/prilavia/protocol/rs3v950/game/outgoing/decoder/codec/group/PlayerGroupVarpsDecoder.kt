/*
 * Decodes a group varps packet as a 2-byte value, a 1-byte value, then player-domain typed
 * variables read back to back until the buffer is empty.
 */
package net.prilavia.protocol.rs3v950.game.outgoing.decoder.codec.group

import net.rsprot.buffer.JagByteBuf
import net.rsprot.protocol.ClientProt
import net.prilavia.cache.api.rs3.Rs3VariableDomain
import net.prilavia.protocol.ProxyMessageDecoder
import net.prilavia.protocol.rs3.game.outgoing.model.group.PlayerGroupVarps
import net.prilavia.protocol.rs3v950.cache.readTypedVariable
import net.prilavia.protocol.rs3v950.game.outgoing.decoder.prot.GameServerProt
import net.prilavia.protocol.session.Session

public class PlayerGroupVarpsDecoder : ProxyMessageDecoder<PlayerGroupVarps> {
    override val prot: ClientProt = GameServerProt.PLAYER_GROUP_VARPS

    override fun decode(
        buffer: JagByteBuf,
        session: Session,
    ): PlayerGroupVarps =
        PlayerGroupVarps(
            buffer.g2(),
            buffer.g1(),
            buildList {
                // There is no count prefix, so the list length depends only on the remaining
                // payload. An empty remainder gives an empty list.
                while (buffer.isReadable()) {
                    add(buffer.readTypedVariable(session, Rs3VariableDomain.PLAYER))
                }
            },
        )
}
