// Stand-in for the StartApp SDK 4.x (com.startapp.android.publish), which no registry here serves: every request answers "no fill".
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View view);

    void onFailedToReceiveAd(View view);

    void onClick(View view);
}
