package com.ralrotor.freegaydatingchatguide.us;

/**
 * Call Back To Get the Download Response
 */
public interface CallBack {
    /**
     * Called on the UI thread once a download finishes.
     */
    void response();
}
