/*
 * Stores a single boolean flag in the app-private SharedPreferences file named by PREFS_NAME.
 * setProVersion writes it, while isProVersion and hasProVersion read it the same way. Because
 * PREFS_NAME is public and mutable, reassigning it sends later calls to a different file.
 */
package ads.config.loader;

import android.content.Context;
import android.content.SharedPreferences;

public class ProVersionChecker {

    public static String PREFS_NAME = "MYPROVERSION";
    private static String PROVERSION = "PROVERSION";

    public static void setProVersion(Context context, boolean set) {
        // Set pro version
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PROVERSION, set);
        // commit writes synchronously, so a read straight after this call sees the new value.
        editor.commit();
    }

    public static boolean isProVersion(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Reads false until setProVersion has stored a value.
        return settings.getBoolean(PROVERSION, false);
    }

    public static boolean hasProVersion(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(PROVERSION, false);
    }
}
