// Stand-in for Unity Ads 3.x (com.unity3d.ads), which no registry here serves: no ad is ever ready.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, SHOW_ERROR }

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();

    /**
     * Ignores gameId and testMode and never calls onUnityAdsReady, unlike Unity Ads, which starts
     * loading ads.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        addListener(listener);
    }

    public static void addListener(IUnityAdsListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /** No placement ever gets an ad. */
    public static boolean isReady(String placementId) {
        return false;
    }

    /** Nothing is ready, so showing reports an error to every listener on the main looper. */
    public static void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<IUnityAdsListener> current;
                synchronized (listeners) {
                    current = new ArrayList<>(listeners);
                }
                for (IUnityAdsListener listener : current) {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "no ad ready");
                }
            }
        });
    }
}
