package net.prilavia.protocol.rs3v950.game.outgoing.decoder.prot

import net.rsprot.protocol.ClientProt

/**
 * The server packets that have a decoder here. They implement [ClientProt] because the decoders
 * share one interface with the client ones.
 */
public enum class GameServerProt : ClientProt {
    PLAYER_GROUP_DELTA,
    PLAYER_GROUP_VARPS,
}
