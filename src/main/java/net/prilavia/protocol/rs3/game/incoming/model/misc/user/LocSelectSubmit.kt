package net.prilavia.protocol.rs3.game.incoming.model.misc.user

public data class LocSelectSubmit(
    public val cursorStyle: Int,
    public val packedCoordinate: Int,
)
