// Stand-in for the Appnext SDK 2.x (com.appnext), which no registry here serves: every request answers "no fill".
package com.appnext.base;

import android.content.Context;

public class Appnext {
    static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
