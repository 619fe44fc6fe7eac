/*
 * Turns each connectivity broadcast into a single true-or-false call on the listener given at
 * construction. The answer comes from Utils.isNetworkConnected at the moment the broadcast
 * arrives.
 */
package me.welretor.ui.channels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.welretor.image.Utils;

/**
 * Tells its listener whether the device is online whenever connectivity changes.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    public interface NetworkChangeEventListener {
        void onReceive(boolean isConnected);
    }

    private final NetworkChangeEventListener mListener;

    public NetworkStateReceiver(NetworkChangeEventListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is ignored and the state is read afresh on every broadcast, so the listener
        // gets the device's state when the receiver runs.
        mListener.onReceive(isOnline(context));
    }

    public boolean isOnline(Context context) {
        return Utils.isNetworkConnected(context);
    }
}
