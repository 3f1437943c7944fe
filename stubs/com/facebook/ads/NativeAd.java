// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.NativeAd): never filled, see
// UnfilledAd.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends UnfilledAd {

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }
}
