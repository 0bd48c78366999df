package net.prilavia.protocol.rs3v950.game.incoming.decoder.prot

import net.rsprot.protocol.ClientProt

/**
 * One entry per client packet that has a decoder here, handed to that decoder's constructor. No
 * opcodes or sizes are recorded, as nothing reads them.
 */
public enum class GameClientProt : ClientProt {
    EVENT_NATIVE_MOUSE_CLICK,
    EVENT_NATIVE_MOUSE_MOVE,
    MIDI_SONG_STOP,
    PING_STATISTICS,
    SEND_PING_REPLY,
    TRANSMITVAR_VERIFYID,
    WINDOW_STATUS,
    AP_COORDT,
    BUG_REPORT,
    CLICKWORLDMAP,
    CLIENT_CHEAT,
    CLOSE_MODAL,
    FACE_SQUARE,
    LOC_SELECT_SUBMIT,
    MOVE_GAMECLICK,
    MOVE_MINIMAPCLICK,
    MOVE_SCRIPTED,
    SEND_SNAPSHOT,
    URL_REQUEST,
    WORLDLIST_FETCH,
}
