// Stand-in for Google Mobile Ads (com.google.android.gms.ads.InterstitialAd): never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never calls the listener, unlike the SDK, which reports onAdLoaded or onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        // No ad network here, so there is nothing to load.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Never loaded, so there is nothing to show.
    }
}
