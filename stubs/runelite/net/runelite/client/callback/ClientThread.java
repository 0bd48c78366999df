// A plain stand-in for RuneLite's ClientThread, which can't be had here.
package net.runelite.client.callback;

import com.google.inject.Singleton;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Singleton
public class ClientThread {
    // The executor's thread is not a daemon, so once started it keeps the client running.
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    /**
     * Runs on this stub's own thread, unlike RuneLite, which queues it for the game's client
     * thread.
     */
    public void invokeLater(final Runnable runnable) {
        thread.execute(runnable);
    }
}
