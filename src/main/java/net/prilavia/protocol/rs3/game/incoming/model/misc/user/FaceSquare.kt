package net.prilavia.protocol.rs3.game.incoming.model.misc.user

public data class FaceSquare(
    public val x: Int,
    public val z: Int,
)
