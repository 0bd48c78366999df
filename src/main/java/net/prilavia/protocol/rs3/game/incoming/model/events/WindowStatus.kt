package net.prilavia.protocol.rs3.game.incoming.model.events

public data class WindowStatus(
    public val mode: Int,
    public val width: Int,
    public val height: Int,
    public val antialias: Int,
)
