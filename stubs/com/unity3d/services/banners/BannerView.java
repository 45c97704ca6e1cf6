// Stand-in for Unity Ads 3.x (com.unity3d.ads), which no registry here serves: no ad is ever ready.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

/** Loading finds no fill: the view stays empty (the app sets no banner listener). */
public class BannerView extends FrameLayout {
    private final String placementId;
    private final UnityBannerSize size;
    private boolean loaded;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    /**
     * Fetches nothing, unlike Unity Ads, whose load requests a banner.
     */
    public void load() {
        loaded = false;
        removeAllViews();
    }
}
