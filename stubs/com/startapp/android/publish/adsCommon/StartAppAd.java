// Stand-in for the StartApp SDK 4.x (com.startapp.android.publish), which no registry here serves: every request answers "no fill".
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static boolean splashDisabled;

    public static void disableSplash() {
        splashDisabled = true;
    }

    /** No ad is ever loaded, so nothing is shown. */
    public static boolean showAd(Context context) {
        return false;
    }
}
