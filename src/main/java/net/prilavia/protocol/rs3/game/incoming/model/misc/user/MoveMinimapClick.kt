package net.prilavia.protocol.rs3.game.incoming.model.misc.user

public data class MoveMinimapClick(
    public val z: Int,
    public val controlKey: Int,
    public val x: Int,
    public val reservedMinimapMetadata: List<Int>,
    public val playerX: Int,
    public val playerZ: Int,
    public val sentinel: Int,
)
