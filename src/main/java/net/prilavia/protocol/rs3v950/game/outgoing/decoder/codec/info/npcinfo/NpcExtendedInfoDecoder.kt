/*
 * Decodes the extended-info block for one NPC from a Netty buffer into a list of NpcMask values.
 * decode first collects a flag word of up to five bytes, rejects any bit it does not know, then
 * walks the keys in their fixed order and reads the block of each key whose bit is set. The
 * private ByteBuf extensions each read one kind of block, and the shared model reader parses every
 * variable-width model id. A transformation block changes the NPC type that later customisation
 * blocks use to look up palette sizes in the cache definitions.
 */
package net.prilavia.protocol.rs3v950.game.outgoing.decoder.codec.info.npcinfo

import io.netty.buffer.ByteBuf
import net.rsprot.buffer.extensions.g1
import net.rsprot.buffer.extensions.g1Alt1
import net.rsprot.buffer.extensions.g1Alt2
import net.rsprot.buffer.extensions.g1Alt3
import net.rsprot.buffer.extensions.g2
import net.rsprot.buffer.extensions.g2Alt1
import net.rsprot.buffer.extensions.g2Alt2
import net.rsprot.buffer.extensions.g2Alt3
import net.rsprot.buffer.extensions.g3Alt2
import net.rsprot.buffer.extensions.g3Alt3
import net.rsprot.buffer.extensions.g4
import net.rsprot.buffer.extensions.g4Alt1
import net.rsprot.buffer.extensions.g4Alt2
import net.rsprot.buffer.extensions.g4Alt3
import net.rsprot.buffer.extensions.g8
import net.rsprot.buffer.extensions.gSmart1or2
import net.rsprot.buffer.extensions.gSmart2or4null
import net.prilavia.cache.api.rs3.Rs3PacketDefinitions
import net.prilavia.protocol.rs3.common.TypedVariable
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.Attachment
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.Attachments
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.BasOverride
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.Customisation
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.ExactMove
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.FaceEntity
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.HeadIcon
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.HeadIconCustomisation
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.Headbar
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.Hit
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.Hits
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.Model
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.PriorityOffset
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.Scalars
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.Sequence
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.Spotanim
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.Spotanims
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.Stat
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.Stats
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.Text
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.extendedinfo.NpcMask.Variables
import net.prilavia.protocol.rs3.game.outgoing.model.info.npcinfo.util.Rs3NpcUpdateMaskKey
import net.prilavia.protocol.rs3v950.buffer.readNativeString
import net.prilavia.protocol.rs3v950.game.outgoing.decoder.codec.info.readSpotanimRemovals

/**
 * Holds no mutable state, so decode can be called from any thread as long as each call has its own
 * buffer and morph variables.
 */
public object NpcExtendedInfoDecoder {
    /**
     * The reader index must sit at the first flag byte, and it ends just past the last block read.
     * definitions is needed only when a customisation block carries palette recolours or
     * retextures; otherwise null is accepted.
     */
    public fun decode(
        buffer: ByteBuf,
        initialType: Int,
        definitions: Rs3PacketDefinitions?,
        morphVariables: NpcMorphVariables = NpcMorphVariables(),
    ): List<NpcMask> {
        // Flags is a Long because a fifth flag byte lands in bits 32 to 39, where keys 33 and 34
        // live.
        var flags = buffer.g1().toLong()
        // Each set continuation bit means another flag byte follows.
        for ((octet, bit) in continuationBits.withIndex()) {
            // The chain stops at the first clear continuation bit, so at most four extra bytes are
            // read.
            if (flags and (1L shl bit) == 0L) {
                break
            }
            // Byte index octet + 1 is shifted by (octet + 1) * 8. For example, first byte 0x11 has
            // bit 4 set, so a second byte is read; if it is 0x20, it is shifted by 8 to give bit
            // 13, a third byte is then read at shift 16, and so on.
            flags = flags or (buffer.g1().toLong() shl ((octet + 1) shl 3))
        }
        // Continuation bits count as known even though no key reads them. Any other unlisted bit
        // throws IllegalArgumentException before anything past the flags is consumed.
        require(flags and knownBits.inv() == 0L) { "Unknown NPC mask bits: ${flags.toString(16)}" }
        // Starts as the caller's type and changes only if a transformation block is read earlier
        // in the key order than a customisation block.
        var typeOverride = initialType
        // Blocks are read in the order of keys, not by ascending bit number. The buffer layout
        // therefore has to follow that order, and reordering keys would misalign every later
        // block.
        return buildList {
            // A key whose bit is set but has no branch below reaches the else branch and throws
            // IllegalStateException.
            keys.forEach { key ->
                if (flags and (1L shl key.bit) == 0L) {
                    return@forEach
                }
                add(
                    when (key.bit) {
                        // Kotlin evaluates arguments left to right, so the buffer is read in
                        // exactly the order the values are listed.
                        0 ->
                            mask(
                                key,
                                buffer.g2Alt3(),
                                buffer.g4Alt2(),
                                buffer.g1Alt3(),
                            )
                        1 -> FaceEntity(buffer.g3Alt3())
                        // The parsed id is also stored in typeOverride, so a later customisation
                        // block in the same update sizes its palette from this new type.
                        2 -> NpcMask.Transformation(buffer.model().also { typeOverride = it })
                        3 ->
                            Sequence(
                                List(4) {
                                    // Reads four model-encoded ids, each of which is -1 when
                                    // absent, and then one trailing unsigned byte.
                                    buffer.model()
                                },
                                buffer.g1(),
                            )
                        // Bits 5 and 33 share one layout. The instanced form uses different byte
                        // transforms and reads full 4-byte hit values.
                        5 -> buffer.readHits(false)
                        33 -> buffer.readHits(true)
                        // Bits 6 and 18 both read a single native string and keep their own key.
                        6, 18 -> Text(key, buffer.readNativeString())
                        7 ->
                            mask(
                                key,
                                buffer.g2(),
                                buffer.g2Alt1(),
                            )
                        8 -> mask(key, buffer.g2Alt1(), buffer.g4(), buffer.g1Alt2())
                        10 ->
                            buffer.readCustomisation(
                                key,
                                typeOverride,
                                definitions,
                                morphVariables,
                                body = true,
                            )
                        20 ->
                            buffer.readCustomisation(
                                key,
                                typeOverride,
                                definitions,
                                morphVariables,
                                body = false,
                            )
                        11 ->
                            mask(
                                key,
                                buffer.g1Alt1(),
                                buffer.g2Alt1(),
                                buffer.g2(),
                                buffer.g2Alt2(),
                            )
                        // The key is passed on because bit 21 reads each variable's tag with a
                        // different byte transform than bit 16.
                        21, 16 -> buffer.readVariables(key)
                        // 65535 is the wire marker for no override and becomes null.
                        12 -> BasOverride(buffer.g2Alt1().takeUnless { it == 65535 })
                        14 -> buffer.readExactMove()
                        15 ->
                            mask(
                                key,
                                buffer.g1Alt3(),
                                buffer.g1(),
                                buffer.g2(),
                            )
                        17 ->
                            mask(key, buffer.g2Alt1())
                        19 ->
                            Stats(
                                List(buffer.g1()) {
                                    // The leading unsigned byte gives the number of stat entries,
                                    // so zero yields an empty list. Each entry reads 1, 4 and 3
                                    // bytes in that order.
                                    Stat(buffer.g1Alt1(), buffer.g4Alt1(), buffer.g3Alt2())
                                },
                            )
                        22 -> {
                            // Each of the 8 low bits marks whether a slot is present. Absent slots
                            // get -1 for both values without consuming any bytes. For example,
                            // presence 0b101 reads data only for slots 0 and 2.
                            val presence = buffer.g1Alt2()
                            HeadIconCustomisation(
                                (0..<8).map { slot ->
                                    if (presence and (1 shl slot) == 0) {
                                        HeadIcon(slot, -1, -1)
                                    } else {
                                        // The second value is sent as a smart plus one, so a wire
                                        // value of 0 becomes -1.
                                        HeadIcon(slot, buffer.gSmart2or4null(), buffer.gSmart1or2() - 1)
                                    }
                                },
                            )
                        }
                        24 ->
                            Spotanims(
                                buffer.readSpotanimRemovals(),
                                List(buffer.g1Alt1()) {
                                    Spotanim(
                                        buffer.g1(),
                                        buffer.g2Alt2(),
                                        buffer.g4Alt3(),
                                        buffer.g1Alt3(),
                                        buffer.g3Alt3(),
                                    )
                                },
                            )
                        25 ->
                            mask(
                                key,
                                buffer.g1(),
                            )
                        26 ->
                            NpcMask.OverlapCulling(
                                buffer.g1Alt1() == 1,
                            )
                        28 ->
                            mask(
                                key,
                                buffer.g1Alt1(),
                                buffer.g1Alt1(),
                                buffer.g1(),
                                buffer.g1(),
                                buffer.g2(),
                                buffer.g2(),
                            )
                        29 ->
                            mask(key, buffer.g2Alt2(), buffer.g4(), buffer.g1Alt1())
                        30 -> mask(key, buffer.g2Alt2(), buffer.g4Alt3(), buffer.g1Alt2())
                        31 ->
                            mask(
                                key,
                                buffer.g2Alt3(),
                                buffer.g4Alt3(),
                                buffer.g1(),
                            )
                        32 -> buffer.readAttachments()
                        // The byte is read as signed, so 0xFE becomes -2, and -128 (0x80) is the
                        // marker for no offset and becomes null.
                        34 -> PriorityOffset(buffer.g1Alt2().toByte().toInt().takeUnless { it == -128 })
                        else -> error("Unimplemented NPC mask $key")
                    },
                )
            }
        }
    }

    /**
     * Reads the hit list and then the headbar list. Each list has its own count byte, and the two
     * use different transforms in the instanced and plain forms.
     */
    private fun ByteBuf.readHits(instanced: Boolean): Hits {
        val hitCount = if (instanced) g1Alt1() else g1Alt2()
        val hits = List(hitCount) {
            val hit = gSmart1or2()
            val hitType: Int
            val hitValue: Int
            val soakType: Int
            val soakDamage: Int

            // The leading smart picks the layout. 32766 reads only a value, 32767 reads type,
            // value, soak type and soak damage, and any other number is itself the hit type
            // followed by a value. Fields that are not read are set to -1.
            when (hit) {
                32766 -> {
                    hitType = -1
                    hitValue = if (instanced) g1Alt1() else g1Alt2()
                    soakType = -1
                    soakDamage = -1
                }
                32767 -> {
                    hitType = gSmart1or2()
                    hitValue =
                        if (instanced) {
                            g4Alt1()
                        } else {
                            gSmart1or2()
                        }
                    soakType = gSmart1or2()
                    soakDamage =
                        if (instanced) {
                            g4Alt3()
                        } else {
                            gSmart1or2()
                        }
                }
                else -> {
                    hitType = hit
                    hitValue =
                        if (instanced) {
                            g4Alt1()
                        } else {
                            gSmart1or2()
                        }
                    soakType = -1
                    soakDamage = -1
                }
            }

            // Every hit, whatever its layout, ends with a delay smart.
            val delay = gSmart1or2()

            Hit(hitType, hitValue, soakType, soakDamage, delay)
        }

        val headbarCount = if (instanced) g1Alt3() else g1()
        val headbars = List(headbarCount) {
            val type = gSmart1or2()
            val hit = gSmart1or2()

            // A headbar whose hit smart is 32767 reads nothing else, and all of its optional
            // fields are null.
            if (hit == 32767) {
                Headbar(type, hit, null, null, null, null, null, null)
            } else {
                val fromCycle = gSmart1or2()
                val previousFill = if (instanced) g1() else g1Alt1()
                val currentFill =
                    if (hit == 0) {
                        previousFill
                    } else {
                        g1Alt2()
                    }
                // Soak type is sent plus one, so wire 0 becomes null (no soak fields read) and
                // wire 3 becomes 2.
                val soakType = (gSmart1or2() - 1).takeUnless { it == -1 }

                val previousSoakFill =
                    if (soakType == null) {
                        null
                    } else {
                        g1()
                    }

                val currentSoakFill =
                    when {
                        soakType == null -> null
                        hit == 0 -> previousSoakFill
                        else -> g1Alt3()
                    }

                Headbar(
                    type,
                    hit,
                    fromCycle,
                    previousFill,
                    currentFill,
                    soakType,
                    previousSoakFill,
                    currentSoakFill,
                )
            }
        }

        return Hits(instanced, hits, headbars)
    }

    /**
     * Body (bit 10) and head (bit 20) share this layout, but only the body form reads transforms,
     * per-model recolours and retextures, and the palette. The two forms also use different
     * transforms for the count and recolour bytes.
     */
    private fun ByteBuf.readCustomisation(
        key: Rs3NpcUpdateMaskKey,
        type: Int,
        definitions: Rs3PacketDefinitions?,
        morphVariables: NpcMorphVariables,
        body: Boolean,
    ): Customisation {
        val mask = if (body) g1Alt1() else g1()
        // Bit 1 ends the block at once with every list empty. Later mask bits are ignored and no
        // further bytes are read.
        if (mask and 1 != 0) {
            return Customisation(key, mask, emptyList(), emptyList(), emptyList(), emptyList())
        }

        val models =
            if (mask and 2 == 0) {
                emptyList()
            } else {
                List(if (body) g1Alt3() else g1Alt2()) {
                    val id = model()

                    // For a body model with a real id and mask bit 16, the model gets a scale read
                    // as raw float bits, then three signed rotation shorts and three signed
                    // translation shorts.
                    val withTransform = body && id != -1 && mask and 16 != 0
                    val scale = if (withTransform) Float.fromBits(g4()) else null

                    val rotation =
                        if (withTransform) {
                            List(3) { g2Alt1().toShort().toInt() }
                        } else {
                            emptyList()
                        }
                    val translation =
                        if (withTransform) {
                            List(3) { g2().toShort().toInt() }
                        } else {
                            emptyList()
                        }

                    val recolours =
                        if (body && id != -1 && mask and 32 != 0) {
                            List(g1Alt1()) { g2Alt2().toShort().toInt() }
                        } else {
                            emptyList()
                        }

                    val retextures =
                        if (body && id != -1 && mask and 64 != 0) {
                            List(g1Alt3()) { g2Alt1().toShort().toInt() }
                        } else {
                            emptyList()
                        }

                    Model(id, scale, rotation, translation, recolours, retextures)
                }
            }

        // Palette recolours/retextures are sized by the (possibly morphed) NPC definition.
        val resolvedDefinition =
            if (mask and 12 == 0) {
                null
            } else {
                checkNotNull(definitions) {
                    "NPC palette customisation requires the live cache"
                }
                morphVariables.resolve(type, definitions)
            }

        val recolours =
            if (mask and 4 == 0) {
                emptyList()
            } else {
                val definition = checkNotNull(resolvedDefinition)
                // The wire carries no count here, so the number of shorts comes entirely from the
                // resolved definition. A definition that does not match the sender's data
                // misaligns every later read.
                List(definition.recolourCount) { if (body) g2() else g2Alt3() }
            }

        val retextures =
            if (mask and 8 == 0) {
                emptyList()
            } else {
                val definition = checkNotNull(resolvedDefinition)
                List(definition.retextureCount) { g2Alt2() }
            }

        val palette =
            if (!body || mask and 128 == 0) {
                emptyList()
            } else {
                // The palette is a fixed 10 bytes, read only for body customisation with bit 128.
                List(10) { g1Alt2() }
            }

        return Customisation(
            key,
            mask,
            models,
            recolours,
            retextures,
            palette,
            if (mask and 4 == 0) {
                emptyList()
            } else {
                // The slot lists come from the resolved definition, not from the buffer, and sit
                // alongside the values read above.
                checkNotNull(resolvedDefinition).recolourSlots
            },
            if (mask and 8 == 0) {
                emptyList()
            } else {
                checkNotNull(resolvedDefinition).retextureSlots
            },
        )
    }

    /**
     * After the leading unsigned short, a count byte sets how many entries follow. Each entry is
     * read as tag, then id, then a value whose shape depends on the tag.
     */
    private fun ByteBuf.readVariables(key: Rs3NpcUpdateMaskKey): Variables =
        Variables(
            key,
            g2(),
            List(g1()) {
                // Bit 21 reads the tag with a different byte transform than bit 16.
                val tag = if (key.bit == 21) g1Alt3() else g1()
                val id = g2()
                val value =
                    when (tag) {
                        // Tag 0 is a 4-byte int, 1 is an 8-byte long, 2 is a native string, and 3
                        // is one byte followed by three 4-byte ints. Any other tag throws
                        // IllegalStateException.
                        0 -> TypedVariable.IntValue(g4())
                        1 -> TypedVariable.LongValue(g8())
                        2 -> TypedVariable.StringValue(readNativeString())
                        3 ->
                            TypedVariable.Coordinate(
                                g1(),
                                g4(),
                                g4(),
                                g4(),
                            )
                        else -> error("Unknown NPC variable tag $tag")
                    }
                // The second argument is picked from the list by tag index, and the when above has
                // already limited tag to 0 through 3.
                TypedVariable(
                    id,
                    listOf(0, 110, 36, 50)[tag],
                    value,
                )
            },
        )

    /**
     * Six bytes reinterpreted as signed, then three unsigned shorts, each read with its own
     * transform in this exact order.
     */
    private fun ByteBuf.readExactMove(): ExactMove =
        ExactMove(
            g1Alt2().toByte(),
            g1Alt2().toByte(),
            g1().toByte(),
            g1().toByte(),
            g1Alt2().toByte(),
            g1().toByte(),
            g2Alt1(),
            g2Alt1(),
            g2Alt1(),
        )

    private fun ByteBuf.readAttachments(): Attachments {
        // The count is read as a signed byte. A value of 0x80 or above turns negative, is kept as
        // is in the result, and reads no entries.
        val count = g1Alt2().toByte().toInt()
        return Attachments(
            count,
            List(count.coerceAtLeast(0)) {
                // The mask and slot are both signed shorts. Each optional int below is read only
                // if its mask bit is set, and always in this order: bits 1024/2048, then 1/2/4,
                // then 8/16/32, then 128/256/512.
                val mask = g2Alt3().toShort().toInt()
                val slot = g2().toShort().toInt()
                Attachment(
                    mask,
                    slot,
                    if (mask and 3072 != 0) g4Alt3() else null,
                    listOf(
                        if (mask and 1 != 0) g4Alt3() else null,
                        if (mask and 2 != 0) g4() else null,
                        if (mask and 4 != 0) g4Alt1() else null,
                    ),
                    listOf(
                        if (mask and 8 != 0) g4Alt3() else null,
                        if (mask and 16 != 0) g4Alt2() else null,
                        if (mask and 32 != 0) g4Alt2() else null,
                    ),
                    listOf(
                        if (mask and 128 != 0) g4Alt3() else null,
                        if (mask and 256 != 0) g4Alt1() else null,
                        if (mask and 512 != 0) g4Alt2() else null,
                    ),
                )
            },
        )
    }

    // A set high bit on the next byte marks a 4-byte id; otherwise a 2-byte id where 32767 means none.
    private fun ByteBuf.model(): Int =
        if (getByte(readerIndex()) >= 0) {
            // For example, bytes 0x7F 0xFF give 32767, which maps to -1, while 0x01 0x00 gives
            // 256.
            g2().takeUnless { it == 32767 } ?: -1
        } else {
            // For example, bytes 0x80 0x01 0x00 0x00 read as 0x80010000, and clearing the top bit
            // gives 65536.
            g4() and Int.MAX_VALUE
        }

    /**
     * Wraps values that were already read, in argument order, into a Scalars result tagged with
     * the key.
     */
    private fun mask(
        key: Rs3NpcUpdateMaskKey,
        vararg values: Int,
    ) = Scalars(key, values.toList())

    /**
     * This order fixes the sequence in which blocks are consumed from the buffer.
     */
    private val keys = Rs3NpcUpdateMaskKey.byOrder
    /**
     * Each entry is the flag bit that, when set, says one more flag byte follows, at byte offsets
     * 1 to 4.
     */
    private val continuationBits = intArrayOf(4, 13, 23, 27)
    /**
     * The allowed flag bits are every key bit plus the continuation bits. decode rejects any flag
     * outside this set.
     */
    private val knownBits = (keys.map { it.bit } + continuationBits.toList()).fold(0L) { acc, bit -> acc or (1L shl bit) }
}
