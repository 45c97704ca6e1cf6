// Stand-in for the Appnext SDK 2.x (com.appnext), which no registry here serves: every request answers "no fill".
package com.appnext.banners;

import android.content.Context;

public class BannerView extends BaseBannerView {
    public BannerView(Context context) {
        super(context);
    }
}
