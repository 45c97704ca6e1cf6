// Stand-in for the StartApp SDK 4.x (com.startapp.android.publish), which no registry here serves: every request answers "no fill".
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    static String appId;
    static boolean returnAdsEnabled;
    static boolean personalizedAdsConsent;

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        if ("pas".equals(consentType)) {
            personalizedAdsConsent = enabled;
        }
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
        StartAppSDK.returnAdsEnabled = returnAdsEnabled;
    }
}
