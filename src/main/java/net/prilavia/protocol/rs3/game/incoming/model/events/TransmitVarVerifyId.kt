package net.prilavia.protocol.rs3.game.incoming.model.events

public data class TransmitVarVerifyId(
    public val verifyId: Int,
)
