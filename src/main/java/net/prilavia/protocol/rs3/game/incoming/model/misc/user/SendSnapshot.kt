package net.prilavia.protocol.rs3.game.incoming.model.misc.user

public data class SendSnapshot(
    public val name: String,
    public val categoryIndex: Int,
    public val includeImage: Int,
    public val description: String,
)
