// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only the members this app calls.
// Loading marks the ad loaded; show() logs it and closes it at once, as a user who closes it would.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ready at once here; the real SDK fetches the ad asynchronously and reports through
     * onAdLoaded.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            Log.i("Ads", "interstitial " + adUnitId + " shown");
            loaded = false;
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    }
}
