// Stand-in for Google Mobile Ads (play-services-ads 19.x), which no registry here serves: every request answers "no fill".
package com.google.android.gms.ads;

/** Ad events; each callback does nothing unless the app overrides it. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
