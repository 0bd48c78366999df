package net.prilavia.protocol.rs3.game.incoming.model.misc.user

public data class MoveScripted(
    public val z: Int,
    public val x: Int,
    public val mode: Int,
)
