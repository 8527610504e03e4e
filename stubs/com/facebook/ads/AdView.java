// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): only the members this app calls.
// A banner is a plain, empty View that keeps its placement id and size.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Empty here; the real banner requests and shows an ad.
     */
    public void loadAd() {
    }
}
