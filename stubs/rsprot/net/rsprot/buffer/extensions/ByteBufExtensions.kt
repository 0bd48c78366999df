// A stand-in for the buffer library's unsigned readers, which no registry serves; only the
// readers that this project calls are here. In each layout below the bytes are listed in wire
// order and v0 is the least significant byte of the value.
package net.rsprot.buffer.extensions

import io.netty.buffer.ByteBuf

public fun ByteBuf.g1(): Int = readUnsignedByte().toInt()

public fun ByteBuf.g1Alt1(): Int = (readByte() - 128) and 0xff

public fun ByteBuf.g1Alt2(): Int = -readByte() and 0xff

public fun ByteBuf.g1Alt3(): Int = (128 - readByte()) and 0xff

// [v1 v0]
public fun ByteBuf.g2(): Int = readUnsignedShort()

// [v0 v1]
public fun ByteBuf.g2Alt1(): Int = readUnsignedShortLE()

// [v1, v0 sent +128]
public fun ByteBuf.g2Alt2(): Int = (g1() shl 8) or g1Alt1()

// [v0 sent +128, v1]
public fun ByteBuf.g2Alt3(): Int = g1Alt1() or (g1() shl 8)

// [v2 v1 v0]
public fun ByteBuf.g3(): Int = readUnsignedMedium()

// [v2 v0 v1]
public fun ByteBuf.g3Alt2(): Int = (g1() shl 16) or g1() or (g1() shl 8)

// [v1 v2 v0]
public fun ByteBuf.g3Alt3(): Int = (g1() shl 8) or (g1() shl 16) or g1()

// [v3 v2 v1 v0]
public fun ByteBuf.g4(): Int = readInt()

// [v0 v1 v2 v3]
public fun ByteBuf.g4Alt1(): Int = readIntLE()

// [v1 v0 v3 v2]
public fun ByteBuf.g4Alt2(): Int = (g1() shl 8) or g1() or (g1() shl 24) or (g1() shl 16)

// [v2 v3 v0 v1]
public fun ByteBuf.g4Alt3(): Int = (g1() shl 16) or (g1() shl 24) or g1() or (g1() shl 8)

public fun ByteBuf.g8(): Long = readLong()

/**
 * One byte (0..127) when the first byte is below 0x80, otherwise a short with its top bit cleared.
 */
public fun ByteBuf.gSmart1or2(): Int =
    if (getUnsignedByte(readerIndex()) < 0x80) g1() else g2() - 32768

/**
 * A short when the first byte is below 0x80, where 32767 stands for -1; otherwise an int with its
 * top bit cleared.
 */
public fun ByteBuf.gSmart2or4null(): Int =
    if (getUnsignedByte(readerIndex()) < 0x80) {
        g2().takeUnless { it == 32767 } ?: -1
    } else {
        g4() and 0x7fffffff
    }
