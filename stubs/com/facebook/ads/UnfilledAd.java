// Stand-in for the Facebook Audience Network SDK: the shared part of its InterstitialAd and NativeAd.
// There is never an ad to fill, so loadAd reports AdError.NO_FILL on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class UnfilledAd implements Ad {
    private final String placementId;
    AdListener listener;

    UnfilledAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(UnfilledAd.this, AdError.NO_FILL);
                }
            }
        });
    }
}
