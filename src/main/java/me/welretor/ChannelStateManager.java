package me.welretor;

import android.content.Context;

/**
 * Per-room chat state, kept with the API state so that it goes when the cached messages do.
 */
public class ChannelStateManager {

    /**
     * Each key is a prefix plus the room id, so every room has its own entries in the API
     * preferences. Clearing those preferences drops them for all rooms.
     */
    private static final String LAST_RECEIVED_MESSAGE = "last_received_message_";
    private static final String LATEST_MESSAGE = "latest_message_";
    private static final String CURRENT_MAX_MESSAGE = "current_max_message_";
    private static final String EDIT_TEXT = "edit_text_";

    /** The unsent text typed in the room. */
    public static String getEditTextStateForRoomId(Context context, String roomId) {
        // Null when no text has been saved for the room.
        return StateManager.getAPISharedPref(context).getString(EDIT_TEXT + roomId, null);
    }

    public static void setEditTextStateForRoomId(Context context, String roomId, String text) {
        StateManager.getAPISharedPref(context).edit().putString(EDIT_TEXT + roomId, text).apply();
    }

    /** The index of the newest message that the room shows, 0 before any. */
    public static int getLatestMessageForRoomId(Context context, String roomId) {
        return StateManager.getAPISharedPref(context).getInt(LATEST_MESSAGE + roomId, 0);
    }

    public static void setLatestMessageForRoomId(Context context, String roomId, int index) {
        StateManager.getAPISharedPref(context).edit().putInt(LATEST_MESSAGE + roomId, index).apply();
    }

    /**
     * The index for the next message sent from here until the server gives it one: above every
     * message that the room shows and every one sent before.
     */
    public static int getCurrentMaxMessageIndex(Context context, String roomId) {
        // Stored 0 and latest 7 give 8. Stored 10 and latest 7 give 10. The result is never below
        // one past the latest shown message.
        return Math.max(StateManager.getAPISharedPref(context).getInt(CURRENT_MAX_MESSAGE + roomId, 0),
                getLatestMessageForRoomId(context, roomId) + 1);
    }

    /** Moves the index for the next message one up. */
    public static void setCurrentMaxMessageIndex(Context context, String roomId) {
        // Stores the current value plus one. With stored 0 and latest 7, the current value is 8
        // and 9 is stored, so the next get returns 9.
        StateManager.getAPISharedPref(context).edit().putInt(CURRENT_MAX_MESSAGE + roomId, getCurrentMaxMessageIndex(context, roomId) + 1).apply();
    }

    /** The index of the newest message received in the room, 0 before any. */
    public static int getLastReceivedMessageForRoomId(Context context, String roomId) {
        return StateManager.getAPISharedPref(context).getInt(LAST_RECEIVED_MESSAGE + roomId, 0);
    }

    public static void setLastReceivedMessageForRoomId(Context context, String roomId, int index) {
        StateManager.getAPISharedPref(context).edit().putInt(LAST_RECEIVED_MESSAGE + roomId, index).apply();
    }
}
