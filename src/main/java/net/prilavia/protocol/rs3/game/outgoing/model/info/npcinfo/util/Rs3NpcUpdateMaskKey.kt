package net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.util

/**
 * The NPC extended-info flag bits that have a body. Bits 4, 13, 23 and 27 only announce another
 * flag byte and have no entry. Entries that only carry scalars are named by their bit.
 */
public enum class Rs3NpcUpdateMaskKey(
    public val bit: Int,
) {
    SCALARS_0(0),
    FACE_ENTITY(1),
    TRANSFORMATION(2),
    SEQUENCE(3),
    HITS(5),
    TEXT_6(6),
    SCALARS_7(7),
    SCALARS_8(8),
    BODY_CUSTOMISATION(10),
    SCALARS_11(11),
    BAS_OVERRIDE(12),
    EXACT_MOVE(14),
    SCALARS_15(15),
    VARIABLES_16(16),
    SCALARS_17(17),
    TEXT_18(18),
    STATS(19),
    CUSTOMISATION(20),
    VARIABLES_21(21),
    HEAD_ICON_CUSTOMISATION(22),
    SPOTANIMS(24),
    SCALARS_25(25),
    OVERLAP_CULLING(26),
    SCALARS_28(28),
    SCALARS_29(29),
    SCALARS_30(30),
    SCALARS_31(31),
    ATTACHMENTS(32),
    HITS_INSTANCED(33),
    PRIORITY_OFFSET(34),
    ;

    public companion object {
        /**
         * The order in which the mask bodies sit in the buffer. No other order is known, so it is
         * the declaration order, which puts a transformation before both customisations.
         */
        public val byOrder: List<Rs3NpcUpdateMaskKey> = entries
    }
}
