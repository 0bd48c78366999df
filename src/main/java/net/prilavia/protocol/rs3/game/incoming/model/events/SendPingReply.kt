package net.prilavia.protocol.rs3.game.incoming.model.events

public data class SendPingReply(
    public val fps: Int,
    public val challengeA: Int,
    public val challengeB: Int,
)
