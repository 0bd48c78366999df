package net.prilavia.protocol.rs3.game.incoming.model.misc.user

public data class ClientCheat(
    public val flagA: Int,
    public val flagB: Int,
    public val command: String,
)
