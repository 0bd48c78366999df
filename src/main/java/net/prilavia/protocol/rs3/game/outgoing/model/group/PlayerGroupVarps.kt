package net.prilavia.protocol.rs3.game.outgoing.model.group

import net.prilavia.protocol.rs3.common.TypedVariable

public data class PlayerGroupVarps(
    public val valueA: Int,
    public val valueB: Int,
    public val variables: List<TypedVariable>,
)
