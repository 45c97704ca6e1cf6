// Stand-in for the Appnext SDK 2.x (com.appnext), which no registry here serves: every request answers "no fill".
package com.appnext.banners;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

/** Banner events; each callback does nothing unless the app overrides it. */
public class BannerListener {
    public void onError(AppnextError error) {
    }

    public void onAdLoaded(String bannerId, AppnextAdCreativeType creativeType) {
    }

    public void adImpression() {
    }

    public void onAdClicked() {
    }
}
