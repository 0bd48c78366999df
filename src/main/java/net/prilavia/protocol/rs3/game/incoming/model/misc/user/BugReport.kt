package net.prilavia.protocol.rs3.game.incoming.model.misc.user

public data class BugReport(
    public val reportCategory: Int,
    public val details: String,
    public val summary: String,
)
