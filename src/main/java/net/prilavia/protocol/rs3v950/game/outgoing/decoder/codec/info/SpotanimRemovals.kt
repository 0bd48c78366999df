package net.prilavia.protocol.rs3v950.game.outgoing.decoder.codec.info

import io.netty.buffer.ByteBuf
import net.rsprot.buffer.extensions.g1

/**
 * A count byte, then that many slot bytes of spotanims to remove.
 */
public fun ByteBuf.readSpotanimRemovals(): List<Int> = List(g1()) { g1() }
