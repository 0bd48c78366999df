package net.prilavia.protocol.rs3.game.incoming.model.misc.user

public data class ApCoordT(
    public val selectedSub: Int,
    public val selectedObj: Int,
    public val selectedCombinedId: Int,
    public val x: Int,
    public val z: Int,
)
