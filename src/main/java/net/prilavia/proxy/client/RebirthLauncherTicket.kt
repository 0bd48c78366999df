/*
 * Relays ticket requests to a parent launcher over this process's standard streams, active only
 * when REBIRTH_SSO_PIPE is "1". Each request stores a future and a modulus under one random id,
 * prints a request line to stdout and arms a timeout that drops both entries. A daemon thread
 * reads "<id> <payload>" lines from stdin, checks the payload through RebirthTicketInbox against
 * the stored modulus and completes the matching future. Once stdin ends or a line is rejected,
 * every pending future fails.
 */
package net.prilavia.proxy.client

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object RebirthLauncherTicket {
    val enabled = System.getenv("REBIRTH_SSO_PIPE") == "1"
    val nativeLogin = System.getenv("REBIRTH_NATIVE_LOGIN") == "1"
    /**
     * Both maps share the same id keys, and both entries are removed together on reply, timeout or
     * disconnect.
     */
    private val requests = ConcurrentHashMap<String, CompletableFuture<String>>()
    private val fingerprints = ConcurrentHashMap<String, BigInteger>()

    init {
        if (enabled) {
            Thread({ runReader() }, "rebirth-launcher-pipe").apply {
                isDaemon = true
                start()
            }
        }
    }

    /**
     * Calling this only forces the object's init block to run, which starts the reader thread.
     */
    fun start() = Unit

    fun request(
        modulus: BigInteger,
        username: String? = null,
        password: String? = null,
    ): CompletableFuture<String> {
        // Throws IllegalStateException when the pipe is disabled.
        check(enabled)
        val id = UUID.randomUUID().toString()
        val future = CompletableFuture<String>()
        fingerprints[id] = modulus
        requests[id] = future

        // Sends a 64-character hex SHA-256 fingerprint of the modulus's lowercase hex text instead
        // of the modulus itself.
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(modulus.toString(16).toByteArray(Charsets.US_ASCII))
            .joinToString("") { "%02x".format(it) }

        if (nativeLogin) {
            require(username != null && password != null)
            // URL-safe, unpadded Base64 has no spaces, so the line stays space-separated.
            val encoder = Base64.getUrlEncoder().withoutPadding()
            println(
                "REBIRTH_LOGIN $id $digest ${encoder.encodeToString(username.toByteArray(Charsets.UTF_8))} " +
                    encoder.encodeToString(password.toByteArray(Charsets.UTF_8)),
            )
        } else {
            println("REBIRTH_REQUEST $id $digest")
        }
        // Flushes so the launcher sees the line before the timeout starts counting.
        System.out.flush()
        // On timeout the future fails with TimeoutException; the cleanup runs for any outcome.
        future
            .orTimeout(if (nativeLogin) 25L else 10L, TimeUnit.SECONDS)
            .whenComplete { _, _ ->
                requests.remove(id)
                fingerprints.remove(id)
            }
        return future
    }

    // Reads launcher replies from stdin, one "<id> <payload>" line each, until the pipe closes.
    private fun runReader() {
        try {
            val input = System.`in`
            while (true) {
                val line = ByteArrayOutputStream()
                var value = input.read()
                if (value == -1) break
                while (value != '\n'.code && value != -1 && line.size() < 256) {
                    line.write(value)
                    value = input.read()
                }
                // An overlong line (256 bytes or more) or an unterminated last line stops the
                // reader instead of skipping it.
                if (line.size() >= 256 || value == -1) break
                val text = line.toString("US-ASCII")
                val id = text.substringBefore(' ')
                // Ids that are unknown or already timed out are ignored.
                val future = requests.remove(id) ?: continue
                val modulus = fingerprints.remove(id) ?: continue
                val inbox = RebirthTicketInbox()
                inbox.receive(ByteArrayInputStream(text.substringAfter(' ').toByteArray(Charsets.US_ASCII)))
                val ticket = inbox.take(modulus)
                if (ticket == null) {
                    future.completeExceptionally(IllegalStateException("Invalid launcher reply"))
                } else {
                    future.complete(ticket)
                }
            }
        } catch (_: Exception) {
        } finally {
            requests.values.forEach { it.completeExceptionally(IllegalStateException("Launcher disconnected")) }
            requests.clear()
            fingerprints.clear()
        }
    }
}
