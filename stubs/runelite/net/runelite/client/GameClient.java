// A plain stand-in for the RuneLite game client, which can't be had here: its login asks the
// launcher for a ticket for its login key and opens no connection.
package net.runelite.client;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import java.math.BigInteger;
import java.util.concurrent.CompletableFuture;
import net.prilavia.proxy.client.AuditNetwork;
import net.prilavia.proxy.client.RebirthLauncherTicket;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.client.callback.ClientThread;

@Singleton
class GameClient implements Client {
    private final ClientThread clientThread;
    private GameState state = GameState.STARTING;
    private BigInteger modulus;
    private String username;
    private String password;

    @Inject
    GameClient(final ClientThread clientThread) {
        this.clientThread = clientThread;
    }

    // The modulus of the login key, which the launcher's ticket is for.
    void start(final BigInteger modulus) {
        this.modulus = modulus;
        state = GameState.LOGIN_SCREEN;
    }

    @Override
    public GameState getGameState() {
        return state;
    }

    @Override
    public int getRevision() {
        // The revision comes from runelite.revision, 233 by default, unlike RuneLite, whose client
        // reports the revision it was built for.
        return Integer.getInteger("runelite.revision", 233);
    }

    @Override
    public void setUsername(final String username) {
        this.username = username;
    }

    @Override
    public void setPassword(final String password) {
        this.password = password;
    }

    @Override
    public void setGameState(final GameState state) {
        this.state = state;
        if (state == GameState.LOGGING_IN) login();
    }

    private void login() {
        final CompletableFuture<String> ticket;
        try {
            AuditNetwork.checkGameTarget(
                System.getProperty("runelite.host", "127.0.0.1"), Integer.getInteger("runelite.port", 50000));
            ticket = RebirthLauncherTicket.INSTANCE.request(modulus, username, password);
        } catch (final RuntimeException e) {
            fail(e);
            return;
        }
        ticket.whenComplete((value, error) -> clientThread.invokeLater(() -> {
            if (error != null) {
                fail(error);
            } else {
                System.out.println("[client] login ticket " + value);
                state = GameState.LOGGED_IN;
            }
        }));
    }

    // The exception is printed whole so a timeout, which has no message, still says why.
    private void fail(final Throwable error) {
        System.out.println("[client] login failed: " + error);
        state = GameState.LOGIN_SCREEN;
    }
}
