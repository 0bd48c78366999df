/*
 * Parses mouse movement records until the buffer is empty, and the first byte of each record
 * selects its layout. Headers below 0x80 pack time and small deltas into two bytes. Headers from
 * 0x80 to 0x9f hold the time, followed by one byte per axis. Headers from 0xa0 to 0xbf are
 * rejected, and from 0xc0 up a four-byte absolute position follows. Relative records become
 * MouseMovement.Delta and absolute ones become MouseMovement.Absolute.
 */
package net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.events

import net.rsprot.buffer.JagByteBuf
import net.prilavia.protocol.rs3.game.incoming.model.events.MouseMovement

public fun JagByteBuf.readMouseMovements(nativeMouse: Boolean): List<MouseMovement> {
    // An empty payload throws IllegalArgumentException rather than returning an empty list.
    require(isReadable()) { "Mouse movement payload has no records" }

    val movements = mutableListOf<MouseMovement>()
    while (isReadable()) {
        val header = g1()
        val rawDt: Int
        val dx: Int
        val dy: Int
        val isAbsolute: Boolean
        when {
            // Two bytes: 4 bits of elapsed ticks, then 6-bit signed deltas for x and y
            header < 0x80 -> {
                // Example: bytes 0x12 and 0x34 give 0x1234, so rawDt is 1, dx is 8 - 32 = -24 and
                // dy is 52 - 32 = 20.
                val value = (header shl 8) or g1()
                rawDt = (value ushr 12)
                dx = ((value ushr 6) and 0x3f) - 0x20
                dy = (value and 0x3f) - 0x20
                isAbsolute = false
            }

            // Elapsed ticks in the header, followed by one signed byte per axis
            header < 0xa0 -> {
                rawDt = header - 0x80
                // The header comparisons treat g1 as unsigned (0 to 255), so subtracting 0x80
                // gives deltas from -128 to 127.
                dx = g1() - 0x80
                dy = g1() - 0x80
                isAbsolute = false
            }

            header < 0xc0 -> {
                throw IllegalStateException("Invalid native mouse movement tag $header")
            }

            // Absolute position packed into an int; Int.MIN_VALUE means the mouse is outside the window
            else -> {
                rawDt =
                    when {
                        // Headers 0xc0 to 0xdf hold the ticks directly. Headers from 0xe0 join
                        // their low five bits with the next byte, so 0xe1 followed by 0x02 gives
                        // 258.
                        header < 0xe0 -> header - 0xc0
                        else -> ((header and 0x1f) shl 8) or g1()
                    }
                val value = g4()
                // x comes from the low 16 bits and y from the high 16 bits, and the outside marker
                // sets both to -1.
                dx = value.takeUnless { it == Int.MIN_VALUE }?.let { it and 0xffff } ?: -1
                dy = value.takeUnless { it == Int.MIN_VALUE }?.let { it ushr 16 } ?: -1
                isAbsolute = true
            }
        }
        // Native records end with one extra byte, read after the position fields; for other
        // records this value is null.
        val unknown = if (nativeMouse) g1() else null
        val movement =
            if (isAbsolute) {
                MouseMovement.Absolute(rawDt, dx, dy, unknown)
            } else {
                MouseMovement.Delta(rawDt, dx, dy, unknown)
            }
        movements.add(movement)
    }
    return movements
}
