package net.prilavia.protocol.rs3.game.incoming.model.misc.user

public data class MoveGameClick(
    public val x: Int,
    public val y: Int,
    public val run: Boolean,
)
