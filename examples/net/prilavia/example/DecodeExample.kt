@file:JvmName("DecodeExample")

package net.prilavia.example

import io.netty.buffer.Unpooled
import net.rsprot.buffer.JagByteBuf
import net.prilavia.cache.api.rs3.Rs3PacketDefinitions
import net.prilavia.cache.api.rs3.Rs3VariableDomain
import net.prilavia.protocol.rs3v950.game.incoming.decoder.codec.events.WindowStatusDecoder
import net.prilavia.protocol.rs3v950.game.incoming.decoder.prot.GameClientProt
import net.prilavia.protocol.rs3v950.game.outgoing.decoder.codec.group.PlayerGroupVarpsDecoder
import net.prilavia.protocol.session.Session
import java.util.HexFormat

/**
 * Decodes a WINDOW_STATUS client packet and a PLAYER_GROUP_VARPS server packet, each given as the
 * hex of its payload, and prints both messages. The session's definitions stand in for a live
 * cache: player variable 5 is an int and 7 a string.
 */
public fun main(args: Array<String>) {
    require(args.size == 2) { "usage: DecodeExample <WINDOW_STATUS hex> <PLAYER_GROUP_VARPS hex>" }
    val definitions = Rs3PacketDefinitions(mapOf(Rs3VariableDomain.PLAYER to mapOf(5 to 0, 7 to 36)))
    val session = Session(definitions)
    val (client, server) = args.map { JagByteBuf(Unpooled.wrappedBuffer(HexFormat.of().parseHex(it))) }
    println(WindowStatusDecoder(GameClientProt.WINDOW_STATUS).decode(client, session))
    println(PlayerGroupVarpsDecoder().decode(server, session))
}
