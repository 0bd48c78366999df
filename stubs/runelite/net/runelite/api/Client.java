// A plain stand-in for RuneLite's Client API, which can't be had here: only what the agent calls.
package net.runelite.api;

public interface Client {
    GameState getGameState();

    int getRevision();

    void setUsername(String username);

    void setPassword(String password);

    void setGameState(GameState state);
}
