package net.prilavia.proxy.client

import java.lang.instrument.Instrumentation
import java.lang.reflect.Proxy
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class RebirthAutoLoginAgentTest {
    @Test
    fun `does nothing without REBIRTH_SSO_AUTOSTART`() {
        // An instrumentation that never finds the client would keep a wrongly started worker
        // polling, so it is still there to be seen; a null one would make it end at once.
        val instrumentation = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Instrumentation::class.java)) { _, _, _ ->
            emptyArray<Class<*>>()
        } as Instrumentation
        // Test runs leave REBIRTH_SSO_AUTOSTART unset, and the agent arguments are null.
        RebirthAutoLoginAgent.premain(null, instrumentation)
        // The check finds the worker only by the name rebirth-auto-login.
        assertFalse(Thread.getAllStackTraces().keys.any { it.name == "rebirth-auto-login" })
    }
}
