// Stand-in for the StartApp SDK 4.x (com.startapp.android.publish), which no registry here serves: every request answers "no fill".
package com.startapp.android.publish.ads.banner;

import android.app.Activity;

import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;

public class Banner extends BannerStandard {
    public Banner(Activity activity) {
        super(activity);
    }
}
