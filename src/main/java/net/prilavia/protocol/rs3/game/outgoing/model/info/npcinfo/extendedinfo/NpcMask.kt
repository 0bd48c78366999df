package net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo

import net.prilavia.protocol.rs3.common.TypedVariable
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.util.Rs3NpcUpdateMaskKey

/**
 * One decoded NPC extended-info mask. Fields whose meaning the packet does not show are named by
 * kind and order (valueA, byteA).
 */
public sealed interface NpcMask {
    /**
     * A mask that is only a run of numbers, kept in wire order under its key.
     */
    public data class Scalars(
        public val key: Rs3NpcUpdateMaskKey,
        public val values: List<Int>,
    ) : NpcMask

    public data class FaceEntity(
        public val entity: Int,
    ) : NpcMask

    /**
     * [type] is the NPC type shown from now on; -1 is none.
     */
    public data class Transformation(
        public val type: Int,
    ) : NpcMask

    public data class Sequence(
        public val ids: List<Int>,
        public val valueA: Int,
    ) : NpcMask

    public data class Hits(
        public val instanced: Boolean,
        public val hits: List<Hit>,
        public val headbars: List<Headbar>,
    ) : NpcMask

    /**
     * -1 marks a part that the hit's form does not send.
     */
    public data class Hit(
        public val type: Int,
        public val value: Int,
        public val soakType: Int,
        public val soakDamage: Int,
        public val delay: Int,
    )

    /**
     * A headbar with [hit] 32767 sends only its type, and the rest is null.
     */
    public data class Headbar(
        public val type: Int,
        public val hit: Int,
        public val fromCycle: Int?,
        public val previousFill: Int?,
        public val currentFill: Int?,
        public val soakType: Int?,
        public val previousSoakFill: Int?,
        public val currentSoakFill: Int?,
    )

    public data class Text(
        public val key: Rs3NpcUpdateMaskKey,
        public val text: String,
    ) : NpcMask

    /**
     * The slots are the resolved definition's, which the palette [recolours] and [retextures]
     * replace in order; they are empty where no palette was sent.
     */
    public data class Customisation(
        public val key: Rs3NpcUpdateMaskKey,
        public val mask: Int,
        public val models: List<Model>,
        public val recolours: List<Int>,
        public val retextures: List<Int>,
        public val palette: List<Int>,
        public val recolourSlots: List<Int> = emptyList(),
        public val retextureSlots: List<Int> = emptyList(),
    ) : NpcMask

    public data class Model(
        public val id: Int,
        public val scale: Float?,
        public val rotation: List<Int>,
        public val translation: List<Int>,
        public val recolours: List<Int>,
        public val retextures: List<Int>,
    )

    public data class Variables(
        public val key: Rs3NpcUpdateMaskKey,
        public val valueA: Int,
        public val variables: List<TypedVariable>,
    ) : NpcMask

    /**
     * [id] is null where no override is sent.
     */
    public data class BasOverride(
        public val id: Int?,
    ) : NpcMask

    public data class ExactMove(
        public val byteA: Byte,
        public val byteB: Byte,
        public val byteC: Byte,
        public val byteD: Byte,
        public val byteE: Byte,
        public val byteF: Byte,
        public val valueA: Int,
        public val valueB: Int,
        public val valueC: Int,
    ) : NpcMask

    public data class Stats(
        public val stats: List<Stat>,
    ) : NpcMask

    public data class Stat(
        public val valueA: Int,
        public val valueB: Int,
        public val valueC: Int,
    )

    public data class HeadIconCustomisation(
        public val icons: List<HeadIcon>,
    ) : NpcMask

    /**
     * A slot that was not sent has -1 for both values.
     */
    public data class HeadIcon(
        public val slot: Int,
        public val valueA: Int,
        public val valueB: Int,
    )

    public data class Spotanims(
        public val removals: List<Int>,
        public val spotanims: List<Spotanim>,
    ) : NpcMask

    public data class Spotanim(
        public val valueA: Int,
        public val valueB: Int,
        public val valueC: Int,
        public val valueD: Int,
        public val valueE: Int,
    )

    public data class OverlapCulling(
        public val enabled: Boolean,
    ) : NpcMask

    /**
     * [count] is kept as sent, even when negative.
     */
    public data class Attachments(
        public val count: Int,
        public val attachments: List<Attachment>,
    ) : NpcMask

    /**
     * Each value is null where its bit of [mask] is clear.
     */
    public data class Attachment(
        public val mask: Int,
        public val slot: Int,
        public val valueA: Int?,
        public val valuesA: List<Int?>,
        public val valuesB: List<Int?>,
        public val valuesC: List<Int?>,
    )

    /**
     * [offset] is null where none is sent.
     */
    public data class PriorityOffset(
        public val offset: Int?,
    ) : NpcMask
}
