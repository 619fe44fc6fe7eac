package me.welretor;

import android.content.Context;

/**
 * Per-room chat state, kept with the API state so that it goes when the cached messages do.
 */
public class ChannelStateManager {

    private static final String LAST_RECEIVED_MESSAGE = "last_received_message_";

    /** The index of the newest message received in the room, 0 before any. */
    public static int getLastReceivedMessageForRoomId(Context context, String roomId) {
        return StateManager.getAPISharedPref(context).getInt(LAST_RECEIVED_MESSAGE + roomId, 0);
    }

    public static void setLastReceivedMessageForRoomId(Context context, String roomId, int index) {
        StateManager.getAPISharedPref(context).edit().putInt(LAST_RECEIVED_MESSAGE + roomId, index).apply();
    }
}
