/*
 * Checks that the audit loopback property confines game targets and bind addresses to loopback,
 * and that without the property both calls pass their input through unchanged.
 */
package net.prilavia.proxy.client

import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class AuditNetworkTest {
    /**
     * Read when each test instance is made and put back after each test, so a property set here
     * never leaks into other tests.
     */
    private val saved: String? = System.getProperty("prilavia.audit.loopback")

    @AfterEach
    fun restore() {
        if (saved == null) System.clearProperty("prilavia.audit.loopback") else System.setProperty("prilavia.audit.loopback", saved)
    }

    @Test
    fun `audit mode keeps the client on loopback and a high port`() {
        System.setProperty("prilavia.audit.loopback", "true")
        assertThrows<IllegalArgumentException> { AuditNetwork.checkGameTarget("10.0.0.1", 50000) }
        assertThrows<IllegalArgumentException> { AuditNetwork.checkGameTarget("127.0.0.1", 43594) }
        AuditNetwork.checkGameTarget("127.0.0.1", 50000)
        // In audit mode the wildcard bind address is narrowed to loopback.
        assertEquals("127.0.0.1", AuditNetwork.bindAddress("0.0.0.0"))
    }

    @Test
    fun `without audit mode nothing is changed`() {
        System.clearProperty("prilavia.audit.loopback")
        AuditNetwork.checkGameTarget("10.0.0.1", 43594)
        assertEquals("0.0.0.0", AuditNetwork.bindAddress("0.0.0.0"))
    }
}
