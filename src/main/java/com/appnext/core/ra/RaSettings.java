// Stand-in for a piece of the Appnext SDK's RA (recent apps) module, which no registry here serves.
// Keeps the RA switch and the values waiting to be sent in private preferences.
package com.appnext.core.ra;

import android.content.Context;
import android.content.SharedPreferences;

public class RaSettings {
    private static RaSettings instance;
    private final SharedPreferences prefs;

    private RaSettings(Context context) {
        // The application context keeps the singleton from holding on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("appnext_ra_settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot both create an instance; later calls ignore the context
     * they pass.
     */
    public static synchronized RaSettings getInstance(Context context) {
        if (instance == null) {
            instance = new RaSettings(context);
        }
        return instance;
    }

    public boolean isEnabled() {
        return prefs.getBoolean("enabled", false);
    }

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean("enabled", enabled).apply();
    }

    public String getStoredValues() {
        // Defaults to an empty JSON array so callers can parse it without a null check.
        return prefs.getString("stored", "[]");
    }

    public void setStoredValues(String jsonArray) {
        // apply writes to disk in the background; the new value is visible in this process at
        // once.
        prefs.edit().putString("stored", jsonArray).apply();
    }
}
