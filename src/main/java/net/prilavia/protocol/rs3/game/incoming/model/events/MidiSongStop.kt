package net.prilavia.protocol.rs3.game.incoming.model.events

public data class MidiSongStop(
    public val song: Int,
)
