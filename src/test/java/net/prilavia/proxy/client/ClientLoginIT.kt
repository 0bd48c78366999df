package net.prilavia.proxy.client

import java.io.File
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// Runs the README's start command on the built jar: the launcher stand-in starting the client
// stand-in with the agent.
class ClientLoginIT {
    private val java = Path.of(System.getProperty("java.home"), "bin", "java").toString()
    /**
     * These are relative paths, so the test must run from the project root after the jar and its
     * libraries are built.
     */
    private val classPath = "target/prilavia.jar${File.pathSeparator}target/lib/*"

    // Returns the combined output once [until] shows, killing the processes, or, with no [until],
    // once the launcher has ended by itself, which it must within the timeout.
    private fun start(until: String?, env: Map<String, String> = emptyMap(), vararg clientOptions: String): String {
        val process = ProcessBuilder(
            java, "-cp", classPath, "net.prilavia.launcher.RebirthLauncher",
            java, "-javaagent:target/prilavia.jar", *clientOptions, "-cp", classPath, "net.runelite.client.RuneLite",
        ).redirectErrorStream(true).apply { environment().putAll(env) }.start()
        // A StringBuffer, because the reader thread appends while the polling loop searches it.
        val output = StringBuffer()
        val reader = thread { process.inputReader().forEachLine { output.append(it).append('\n') } }
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(60)
        while (process.isAlive && (until == null || until !in output) && System.nanoTime() < deadline) Thread.sleep(100)
        // Taken before the kills below, so it records whether the launcher ended on its own.
        val ended = !process.isAlive
        // The client is the launcher's child, so it is killed through the tree first; forcing only
        // the launcher to end would leave the client running.
        process.descendants().forEach { it.destroyForcibly() }
        process.destroyForcibly()
        reader.join()
        if (until == null) assertTrue(ended, "the launcher did not end:\n$output")
        return output.toString()
    }

    @Test
    fun `logs in with the ticket the launcher issued`() {
        val output = start(null)
        val ticket = Regex("issued ticket (\\w+)").find(output)?.groupValues?.get(1)
        assertTrue("REBIRTH_CLIENT login-submitted" in output, output)
        // The ticket the client prints must be the one the launcher logged as issued, and the
        // newline keeps a longer ticket from matching.
        assertTrue("[client] login ticket $ticket\n" in output, output)
        assertTrue("REBIRTH_CLIENT logged-in" in output, output)
    }

    @Test
    fun `native login reports the login screen and logs in`() {
        val output = start(null, mapOf("REBIRTH_NATIVE_LOGIN" to "1"), "-Drunelite.username=alice", "-Drunelite.password=secret")
        assertTrue("REBIRTH_CLIENT login-screen-ready" in output, output)
        assertTrue("REBIRTH_CLIENT logged-in" in output, output)
    }

    @Test
    fun `native login with empty credentials is refused`() {
        val output = start("Invalid launcher reply", mapOf("REBIRTH_NATIVE_LOGIN" to "1"), "-Drunelite.username=", "-Drunelite.password=")
        assertTrue("Invalid launcher reply" in output, output)
    }

    @Test
    fun `another revision is not logged in`() {
        val message = "Rebirth auto-login requires revision 233."
        val output = start(message, emptyMap(), "-Drunelite.revision=232")
        assertTrue(message in output, output)
        assertFalse("REBIRTH_CLIENT login-submitted" in output, output)
    }
}
