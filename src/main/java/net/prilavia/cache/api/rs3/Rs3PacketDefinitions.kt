package net.prilavia.cache.api.rs3

/**
 * The cache definitions that packets need in order to be read, built by the caller from its cache.
 *
 * @property variableTypes for each domain, the type code of each variable id.
 * @property npcs the NPC definitions by NPC id.
 */
public class Rs3PacketDefinitions(
    public val variableTypes: Map<Rs3VariableDomain, Map<Int, Int>> = emptyMap(),
    public val npcs: Map<Int, Rs3NpcDefinition> = emptyMap(),
)

/**
 * The parts of an NPC definition that size its palette customisation, and, for an NPC that morphs,
 * the varp or varbit whose value picks one of [morphs].
 */
public data class Rs3NpcDefinition(
    public val recolourSlots: List<Int>,
    public val retextureSlots: List<Int>,
    public val morphVarp: Int? = null,
    public val morphVarbit: Int? = null,
    public val morphs: List<Int> = emptyList(),
) {
    public val recolourCount: Int get() = recolourSlots.size

    public val retextureCount: Int get() = retextureSlots.size
}
