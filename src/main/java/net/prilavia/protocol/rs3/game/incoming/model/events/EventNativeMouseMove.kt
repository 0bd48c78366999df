package net.prilavia.protocol.rs3.game.incoming.model.events

public data class EventNativeMouseMove(
    public val meanRemainder: Int,
    public val remainder: Int,
    public val movements: List<MouseMovement>,
)
