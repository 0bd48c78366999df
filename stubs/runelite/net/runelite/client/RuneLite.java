// A plain stand-in for the RuneLite client's entry point, which can't be had here: it starts up,
// publishes its injector and, in native-login mode, types the login itself.
package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;
import java.io.FilterInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import net.prilavia.proxy.client.RebirthLauncherTicket;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.client.callback.ClientThread;

public final class RuneLite {
    private static volatile Injector injector;

    public static Injector getInjector() {
        return injector;
    }

    public static void main(final String[] args) throws Exception {
        // The launcher ends the client by closing its stdin. The ticket reader is the only reader
        // and stops quietly at end of input, while the client thread keeps the JVM alive, so the
        // end of input has to end the process here. Set before start(), which starts that reader.
        System.setIn(new FilterInputStream(System.in) {
            @Override
            public int read() throws IOException {
                final int value = super.read();
                if (value == -1) System.exit(0);
                return value;
            }
        });
        RebirthLauncherTicket.INSTANCE.start();
        final Injector created = Guice.createInjector(binder -> binder.bind(Client.class).to(GameClient.class));
        final GameClient client = (GameClient) created.getInstance(Client.class);
        final ClientThread clientThread = created.getInstance(ClientThread.class);
        final BigInteger modulus =
            ((RSAPublicKey) KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic()).getModulus();
        // Start-up ends on the client thread: its first task starts that thread, which is not a
        // daemon and so keeps the client running once main returns.
        clientThread.invokeLater(() -> {
            client.start(modulus);
            injector = created;
        });
        if (RebirthLauncherTicket.INSTANCE.getNativeLogin()) {
            // Stands in for a person typing at the login screen a moment after it shows.
            Thread.sleep(1000);
            clientThread.invokeLater(() -> {
                client.setUsername(System.getProperty("runelite.username", ""));
                client.setPassword(System.getProperty("runelite.password", ""));
                client.setGameState(GameState.LOGGING_IN);
            });
        }
    }
}
