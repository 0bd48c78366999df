// A plain stand-in for RuneLite's GameState, which can't be had here: only the states the login uses.
package net.runelite.api;

public enum GameState {
    STARTING,
    LOGIN_SCREEN,
    LOGGING_IN,
    LOGGED_IN,
}
