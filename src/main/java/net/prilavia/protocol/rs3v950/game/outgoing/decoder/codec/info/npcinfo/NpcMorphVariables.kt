package net.prilavia.protocol.rs3v950.game.outgoing.decoder.codec.info.npcinfo

import net.prilavia.cache.api.rs3.Rs3NpcDefinition
import net.prilavia.cache.api.rs3.Rs3PacketDefinitions

/**
 * The varp and varbit values known to the caller, which pick what a morphing NPC shows. The
 * default knows none, so every NPC resolves to its own definition.
 */
public class NpcMorphVariables(
    private val varps: Map<Int, Int> = emptyMap(),
    private val varbits: Map<Int, Int> = emptyMap(),
) {
    /**
     * The definition of the NPC that [type] shows: the morph that its variable's value picks
     * where that value is known and picks a listed NPC, else [type]'s own.
     */
    public fun resolve(
        type: Int,
        definitions: Rs3PacketDefinitions,
    ): Rs3NpcDefinition {
        val definition = definitions.npc(type)
        val value = definition.morphVarbit?.let(varbits::get) ?: definition.morphVarp?.let(varps::get)
        val morph = value?.let(definition.morphs::getOrNull)?.takeUnless { it == -1 } ?: return definition
        return definitions.npc(morph)
    }

    private fun Rs3PacketDefinitions.npc(type: Int): Rs3NpcDefinition =
        checkNotNull(npcs[type]) { "No NPC definition for $type" }
}
