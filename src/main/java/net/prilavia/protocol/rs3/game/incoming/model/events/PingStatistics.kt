package net.prilavia.protocol.rs3.game.incoming.model.events

public data class PingStatistics(
    public val latency: Int,
    public val reserved: Int,
    public val fps: Int,
)
