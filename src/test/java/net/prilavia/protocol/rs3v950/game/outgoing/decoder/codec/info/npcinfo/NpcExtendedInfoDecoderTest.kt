/*
 * Checks the NPC extended-info decoder against hand-built buffers: a full block with five masks,
 * an unknown flag bit, palette sizing with and without cache definitions, and morph resolution.
 * Each case compares the decoded mask list, in key order, and uses the reader position afterwards
 * to show how many bytes the decoder consumed.
 */
package net.prilavia.protocol.rs3v950.game.outgoing.decoder.codec.info.npcinfo

import net.prilavia.cache.api.rs3.Rs3NpcDefinition
import net.prilavia.cache.api.rs3.Rs3PacketDefinitions
import net.prilavia.protocol.bytes
import net.prilavia.protocol.rs3.common.TypedVariable
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.util.Rs3NpcUpdateMaskKey
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class NpcExtendedInfoDecoderTest {
    // NPC 100 morphs by varbit 7 into 200 or 300; each definition has its own recolour slots.
    private val definitions =
        Rs3PacketDefinitions(
            npcs =
                mapOf(
                    100 to Rs3NpcDefinition(listOf(5), emptyList(), morphVarbit = 7, morphs = listOf(200, 300)),
                    200 to Rs3NpcDefinition(listOf(6, 7, 8), emptyList()),
                    300 to Rs3NpcDefinition(listOf(10, 11), emptyList()),
                ),
        )

    @Test
    fun `a block decodes its masks in key order`() {
        // Each string below is one piece of the block, flag bytes first and then the mask bodies
        // in key order.
        val buffer =
            bytes(
                "74 24 01" + // bits 2, 5, 6, 10 and 16, with continuation bits 4 and 13
                    "0064" + // transformation into NPC 100
                    "fe fffe fb 00 ffff 03 80c8 01 04 02" + // a short and a full hit
                    "01 07 0a 00 e4 ce 00" + // one headbar without soak
                    "686900" + // text
                    "84 0001 0002" + // body recolours, two as NPC 100 morphs into 300
                    "0003 02 00 0005 0000002a 02 0006 6f6b00", // variables
            )
        // Varbit 7 set to 1 picks morphs[1] = 300 for NPC 100, so the body recolours are sized by
        // 300's two slots and come back as listOf(10, 11); NPC 200 would have needed three.
        val masks = NpcExtendedInfoDecoder.decode(buffer, 1, definitions, NpcMorphVariables(varbits = mapOf(7 to 1)))
        assertEquals(
            listOf(
                NpcMask.Transformation(100),
                NpcMask.Hits(
                    false,
                    listOf(NpcMask.Hit(-1, 5, -1, -1, 0), NpcMask.Hit(3, 200, 1, 4, 2)),
                    listOf(NpcMask.Headbar(7, 10, 0, 100, 50, null, null, null)),
                ),
                NpcMask.Text(Rs3NpcUpdateMaskKey.TEXT_6, "hi"),
                NpcMask.Customisation(
                    Rs3NpcUpdateMaskKey.BODY_CUSTOMISATION,
                    4,
                    emptyList(),
                    listOf(1, 2),
                    emptyList(),
                    emptyList(),
                    listOf(10, 11),
                ),
                NpcMask.Variables(
                    Rs3NpcUpdateMaskKey.VARIABLES_16,
                    3,
                    listOf(
                        TypedVariable(5, 0, TypedVariable.IntValue(42)),
                        TypedVariable(6, 36, TypedVariable.StringValue("ok")),
                    ),
                ),
            ),
            masks,
        )
        // Nothing may be left over, because a mask read with the wrong size would leave bytes
        // behind or misplace every later mask.
        assertEquals(0, buffer.readableBytes())
    }

    @Test
    fun `an unknown flag bit fails before any body is read`() {
        // Bit 9 has no key.
        val buffer = bytes("10 02 0064")
        assertThrows<IllegalArgumentException> { NpcExtendedInfoDecoder.decode(buffer, 1, definitions) }
        // The reader stands just past the two flag bytes, so the key check runs before the 0064
        // body is touched.
        assertEquals(2, buffer.readerIndex())
    }

    @Test
    fun `palette sizes need the cache unless the customisation is a reset`() {
        // Body recolours (bit 10, mask 4) cannot be sized without definitions.
        assertThrows<IllegalStateException> { NpcExtendedInfoDecoder.decode(bytes("10 04 84 0001"), 1, null) }
        // Bit 20 with the reset bit set beside the recolour bit reads only its mask byte.
        val reset = bytes("10 20 10 05")
        // With null definitions the reset case still decodes, since no palette has to be sized.
        assertEquals(
            listOf(NpcMask.Customisation(Rs3NpcUpdateMaskKey.CUSTOMISATION, 5, emptyList(), emptyList(), emptyList(), emptyList())),
            NpcExtendedInfoDecoder.decode(reset, 1, null),
        )
        // Only the flag and mask bytes were there, and all of them were consumed.
        assertEquals(0, reset.readableBytes())
    }

    @Test
    fun `a morph falls back to the NPC itself unless its value is known`() {
        // With no varbit value known, resolve returns NPC 100's own definition rather than a
        // morph.
        assertEquals(definitions.npcs[100], NpcMorphVariables().resolve(100, definitions))
        // Varbit 7 = 0 selects morphs[0], which is NPC 200.
        assertEquals(definitions.npcs[200], NpcMorphVariables(varbits = mapOf(7 to 0)).resolve(100, definitions))
        // NPC 400 has no definition, and that is an IllegalStateException rather than a null.
        assertThrows<IllegalStateException> { NpcMorphVariables().resolve(400, definitions) }
    }
}
