// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.InterstitialAd): never filled,
// see UnfilledAd.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends UnfilledAd {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        return false;
    }
}
