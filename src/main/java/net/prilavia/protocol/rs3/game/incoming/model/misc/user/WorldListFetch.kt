package net.prilavia.protocol.rs3.game.incoming.model.misc.user

public data class WorldListFetch(
    public val crc: Int,
)
