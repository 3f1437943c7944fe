// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.NativeAdView): renders a native ad as an empty frame.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        // Returns an empty frame; the SDK builds a view showing the ad's content.
        return new FrameLayout(context);
    }
}
