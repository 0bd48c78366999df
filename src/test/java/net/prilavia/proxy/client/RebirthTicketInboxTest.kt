/*
 * Feeds a reply into the ticket inbox and takes it back by modulus; the tests expect a ticket only
 * when the reply's digest matches the modulus and a ticket follows it.
 */
package net.prilavia.proxy.client

import java.math.BigInteger
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class RebirthTicketInboxTest {
    // SHA-256 of "ff", the form request() hashes for a modulus of 255.
    private val digest = "05a9bf223fedf80a9d0da5f73f5c191a665bf4a0a4a3e608f2f9e7d5ff23959c"

    private fun take(payload: String, modulus: Long = 255) =
        RebirthTicketInbox().apply { receive(payload.byteInputStream(Charsets.US_ASCII)) }.take(BigInteger.valueOf(modulus))

    @Test
    fun `gives the ticket of a reply to its modulus`() {
        assertEquals("t0k3n", take("$digest t0k3n"))
    }

    @Test
    fun `refuses a reply to another modulus, without a ticket, or empty`() {
        // 254 hashes to a different digest than the one sent, so nothing matches.
        assertNull(take("$digest t0k3n", modulus = 254))
        assertNull(take(digest))
        assertNull(take(""))
    }
}
