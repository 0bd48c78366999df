package net.prilavia.proxy.client;

public final class AuditNetwork {
    private AuditNetwork() {}

    public static boolean enabled() {
        return Boolean.getBoolean("prilavia.audit.loopback");
    }

    public static String bindAddress(final String normal) {
        return enabled() ? "127.0.0.1" : normal;
    }

    public static void checkGameTarget(final String host, final int port) {
        if (!enabled()) return;
        // Accepts only ports 49152 through 65535, the dynamic range.
        if (!"127.0.0.1".equals(host) || port < 49152 || port > 65535) {
            throw new IllegalArgumentException("Audit client requires 127.0.0.1 and a disposable high game port");
        }
    }
}
