// A stand-in for the buffer library's wrapper type, which no registry serves; only the members
// that this project calls are here, each handing on to the reader of the same name.
package net.rsprot.buffer

import io.netty.buffer.ByteBuf
import net.rsprot.buffer.extensions.g1
import net.rsprot.buffer.extensions.g1Alt1
import net.rsprot.buffer.extensions.g2
import net.rsprot.buffer.extensions.g2Alt1
import net.rsprot.buffer.extensions.g2Alt2
import net.rsprot.buffer.extensions.g2Alt3
import net.rsprot.buffer.extensions.g3
import net.rsprot.buffer.extensions.g3Alt3
import net.rsprot.buffer.extensions.g4
import net.rsprot.buffer.extensions.g4Alt2
import net.rsprot.buffer.extensions.g4Alt3
import net.rsprot.buffer.extensions.g8

@JvmInline
public value class JagByteBuf(public val buffer: ByteBuf) {
    public fun g1(): Int = buffer.g1()

    public fun g1Alt1(): Int = buffer.g1Alt1()

    public fun g2(): Int = buffer.g2()

    public fun g2Alt1(): Int = buffer.g2Alt1()

    public fun g2Alt2(): Int = buffer.g2Alt2()

    public fun g2Alt3(): Int = buffer.g2Alt3()

    public fun g3(): Int = buffer.g3()

    public fun g3Alt3(): Int = buffer.g3Alt3()

    public fun g4(): Int = buffer.g4()

    public fun g4Alt2(): Int = buffer.g4Alt2()

    public fun g4Alt3(): Int = buffer.g4Alt3()

    public fun g8(): Long = buffer.g8()

    public fun isReadable(): Boolean = buffer.isReadable

    public fun readableBytes(): Int = buffer.readableBytes()
}
