// Stand-in for the StartApp SDK 4.x (com.startapp.android.publish), which no registry here serves: every request answers "no fill".
package com.startapp.android.publish.ads.banner.bannerstandard;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.startapp.android.publish.ads.banner.BannerListener;

/** Requests its ad as soon as it is built and reports "no fill" to the listener set by then. */
public class BannerStandard extends FrameLayout {
    private BannerListener bannerListener;

    public BannerStandard(Activity activity) {
        super(activity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bannerListener != null) {
                    bannerListener.onFailedToReceiveAd(BannerStandard.this);
                }
            }
        });
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
