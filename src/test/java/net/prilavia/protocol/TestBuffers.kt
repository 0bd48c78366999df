package net.prilavia.protocol

import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import net.rsprot.buffer.JagByteBuf
import java.util.HexFormat

/** The bytes of [hex], where spaces only group them for the reader. */
fun bytes(hex: String): ByteBuf = Unpooled.wrappedBuffer(HexFormat.of().parseHex(hex.replace(" ", "")))

fun jag(hex: String): JagByteBuf = JagByteBuf(bytes(hex))
