package net.prilavia.protocol.rs3.game.incoming.model.misc.user

public data class ClickWorldMap(
    public val packedCoordinate: Int,
)
