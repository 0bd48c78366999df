/*
 * A Java agent that, when REBIRTH_SSO_AUTOSTART is 1, starts a daemon thread that polls loaded
 * classes until RuneLite's injector exists, then reaches the client and its client thread by
 * reflection. It then queues a check on the client thread every 250 ms. On the login screen the
 * check either announces readiness (REBIRTH_NATIVE_LOGIN=1) or fills fixed credentials and
 * switches to LOGGING_IN. Polling stops once logged in or on an error. Every wait shares one
 * three-minute deadline.
 */
package net.prilavia.proxy.client;

import java.util.concurrent.atomic.AtomicBoolean;
import java.lang.instrument.Instrumentation;

public final class RebirthAutoLoginAgent {
    public static void premain(final String args, final Instrumentation instrumentation) {
        if (!"1".equals(System.getenv("REBIRTH_SSO_AUTOSTART"))) return;
        final boolean nativeLogin = "1".equals(System.getenv("REBIRTH_NATIVE_LOGIN"));
        final Thread worker = new Thread(() -> {
            // Give the client three minutes to start up and reach the login screen.
            final var deadline = System.nanoTime() + 180_000_000_000L;
            while (System.nanoTime() < deadline) {
                try {
                    Class<?> runeLite = null;
                    Object injector = null;
                    // Matches RuneLite by class name and accepts it only once getInjector returns
                    // non-null, so an injector that is not yet set leads to another poll.
                    for (final var loaded : instrumentation.getAllLoadedClasses()) {
                        if (loaded.getName().equals("net.runelite.client.RuneLite")) {
                            final var candidate = loaded.getMethod("getInjector").invoke(null);
                            if (candidate != null) {
                                runeLite = loaded;
                                injector = candidate;
                                break;
                            }
                        }
                    }
                    if (runeLite == null) {
                        Thread.sleep(250);
                        continue;
                    }
                    // Guice and API types are loaded through RuneLite's own class loader, so the
                    // reflected methods accept the client's objects.
                    final var loader = runeLite.getClassLoader();
                    final var injectorType = loader.loadClass("com.google.inject.Injector");
                    final var getInstance = injectorType.getMethod("getInstance", Class.class);
                    final var clientType = loader.loadClass("net.runelite.api.Client");
                    final var threadType = loader.loadClass("net.runelite.client.callback.ClientThread");
                    final var gameStateType = loader.loadClass("net.runelite.api.GameState");
                    final var client = getInstance.invoke(injector, clientType);
                    final var clientThread = getInstance.invoke(injector, threadType);
                    // submitted lets the login-screen action run at most once, though a new task
                    // is queued every 250 ms; complete ends both this loop and any tasks still
                    // queued.
                    final var submitted = new AtomicBoolean();
                    final var complete = new AtomicBoolean();
                    while (System.nanoTime() < deadline && !complete.get()) {
                        threadType.getMethod("invokeLater", Runnable.class).invoke(clientThread, (Runnable) () -> {
                            if (complete.get()) return;
                            try {
                                final var state = clientType.getMethod("getGameState").invoke(client).toString();
                                if (state.equals("LOGGED_IN")) {
                                    System.out.println("REBIRTH_CLIENT logged-in");
                                    complete.set(true);
                                    return;
                                }
                                // Any other state, or a repeat visit after the first submission,
                                // just waits for the next queued task.
                                if (!state.equals("LOGIN_SCREEN") || !submitted.compareAndSet(false, true)) return;
                                if (nativeLogin) {
                                    System.out.println("REBIRTH_CLIENT login-screen-ready");
                                    return;
                                }
                                final var rev = ((Number) clientType.getMethod("getRevision").invoke(client)).intValue();
                                // Any other revision ends polling instead of entering credentials.
                                if (rev != 233) {
                                    System.err.println("Rebirth auto-login requires revision 233.");
                                    complete.set(true);
                                    return;
                                }
                                clientType.getMethod("setUsername", String.class).invoke(client, "rebirth");
                                clientType.getMethod("setPassword", String.class).invoke(client, "launcher");
                                // The raw Enum cast lets valueOf resolve LOGGING_IN on the
                                // reflectively loaded GameState type.
                                final var next = Enum.valueOf((Class<Enum>) gameStateType, "LOGGING_IN");
                                clientType.getMethod("setGameState", gameStateType).invoke(client, next);
                                System.out.println("REBIRTH_CLIENT login-submitted");
                            } catch (final ReflectiveOperationException ignored) {
                                System.err.println("Rebirth client login API unavailable.");
                                complete.set(true);
                            }
                        });
                        Thread.sleep(250);
                    }
                    // Returns whether the inner loop completed or hit the deadline, so the timeout
                    // message below only covers RuneLite never appearing.
                    return;
                } catch (final Exception ignored) {
                    System.err.println("Rebirth auto-login could not initialize.");
                    return;
                }
            }
            System.err.println("Rebirth client startup timed out.");
        }, "rebirth-auto-login");
        // As a daemon, a still-waiting worker does not keep the JVM running after the client
        // exits.
        worker.setDaemon(true);
        worker.start();
    }
}
