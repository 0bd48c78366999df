package net.prilavia.cache.api.rs3

/**
 * The owners of variables whose types the cache defines, each with its own id space.
 */
public enum class Rs3VariableDomain {
    PLAYER,
    PLAYER_GROUP,
}
