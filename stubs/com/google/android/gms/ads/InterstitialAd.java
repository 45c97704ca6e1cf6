// Stand-in for Google Mobile Ads (play-services-ads 19.x), which no registry here serves: every request answers "no fill".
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
     * Unset ad unit ID: the SDK throws, this stub doesn't.
     */
    public void loadAd(AdRequest request) {
        NoFill.answer(new NoFill.Target() {
            @Override
            public AdListener listener() {
                return adListener;
            }
        });
    }

    /** Nothing is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Like the SDK, showing an ad that is not loaded does nothing (and none ever is). */
    public void show() {
    }
}
