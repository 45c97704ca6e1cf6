// Stand-in for Google Mobile Ads (play-services-ads 19.x), which no registry here serves: every request answers "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers a request with "no fill" on the main looper, to the listener set by then. */
final class NoFill {
    interface Target {
        AdListener listener();
    }

    static void answer(final Target target) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = target.listener();
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
