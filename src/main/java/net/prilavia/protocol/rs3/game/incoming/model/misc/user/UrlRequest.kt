package net.prilavia.protocol.rs3.game.incoming.model.misc.user

public data class UrlRequest(
    public val url: String,
    public val textA: String,
    public val textB: String,
    public val flags: Int,
)
