/*
 * Reports the type of the device's active network as a ConnectivityManager.TYPE_* value, or -1
 * when no network is both active and connected.
 */
package com.ralrotor.freegaydatingchatguide.us;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether a network is connected.
 */
public class NetworkUtils {

    public static final int TYPE_NOT_CONNECTED = -1;

    /**
     * Returns the connected network's type (a ConnectivityManager.TYPE_* value), or
     * TYPE_NOT_CONNECTED when none is connected.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A missing active network and one that exists but is not yet connected both give
        // TYPE_NOT_CONNECTED.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return activeNetwork.getType();
        }
        return TYPE_NOT_CONNECTED;
    }
}
