package net.prilavia.protocol.rs3.game.incoming.model.events

/**
 * One mouse movement record: either a move relative to the previous position or an absolute
 * position, where -1 for both axes means the mouse is outside the window. [unknown] is the trailing
 * byte that only native mouse records carry.
 */
public sealed interface MouseMovement {
    public val rawDt: Int
    public val dx: Int
    public val dy: Int
    public val unknown: Int?

    public data class Absolute(
        override val rawDt: Int,
        override val dx: Int,
        override val dy: Int,
        override val unknown: Int?,
    ) : MouseMovement

    public data class Delta(
        override val rawDt: Int,
        override val dx: Int,
        override val dy: Int,
        override val unknown: Int?,
    ) : MouseMovement
}
