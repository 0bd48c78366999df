package net.prilavia.protocol.rs3v950.buffer

import io.netty.buffer.ByteBuf
import net.rsprot.buffer.JagByteBuf
import java.nio.charset.Charset

private val windows1252: Charset = Charset.forName("windows-1252")

/**
 * Reads the bytes up to a 0 terminator as windows-1252 and consumes the terminator.
 */
public fun ByteBuf.readNativeString(): String {
    val end = bytesBefore(0)
    check(end != -1) { "Native string has no terminator" }
    val text = readCharSequence(end, windows1252).toString()
    skipBytes(1)
    return text
}

public fun JagByteBuf.readNativeString(): String = buffer.readNativeString()

/**
 * A version byte, which only 0 is known for, followed by a native string.
 */
public fun JagByteBuf.readNativeString2(): String {
    val version = g1()
    check(version == 0) { "Unsupported native string version $version" }
    return readNativeString()
}
