// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.AdView): an empty banner view
// that loads nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
        // No ad network here, so there is nothing to load.
    }
}
