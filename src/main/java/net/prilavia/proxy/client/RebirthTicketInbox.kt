package net.prilavia.proxy.client

import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.util.HexFormat

// Holds one launcher reply payload, "<digest> <ticket>", until the ticket is taken for a modulus.
class RebirthTicketInbox {
    private var payload = ""

    fun receive(input: InputStream) {
        payload = String(input.readBytes(), Charsets.US_ASCII)
    }

    // The digest must be the one request() sent for this modulus, so a ticket issued for another
    // login key is refused.
    fun take(modulus: BigInteger): String? {
        val digest = HexFormat.of().formatHex(
            MessageDigest.getInstance("SHA-256").digest(modulus.toString(16).toByteArray(Charsets.US_ASCII)),
        )
        val ticket = payload.substringAfter(' ', "")
        return ticket.takeIf {
            payload.substringBefore(' ') == digest && it.isNotEmpty() && it.none(Char::isWhitespace)
        }
    }
}
