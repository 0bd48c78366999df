package net.prilavia.protocol.rs3.game.incoming.model.events

public data class EventNativeMouseClick(
    public val y: Int,
    public val x: Int,
    public val code: Int,
    public val lastTransmittedMouseClick: Int,
)
