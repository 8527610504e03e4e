// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): only the members this app calls.
// Loading marks the ad loaded; show() logs it and dismisses it at once, as a user who closes it would.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {

    private final String placementId;
    private AbstractAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AbstractAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Makes the ad ready at once; the real SDK loads it over the network and calls onAdLoaded
     * later.
     */
    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            Log.i("Ads", "interstitial " + placementId + " shown");
            loaded = false;
            if (adListener != null) {
                adListener.onInterstitialDismissed(this);
            }
        }
    }
}
