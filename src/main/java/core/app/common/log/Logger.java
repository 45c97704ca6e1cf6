package core.app.common.log;

import android.util.Log;

/**
 * Writes debug messages to the system log.
 */
public class Logger {
    public static final String TAG = "PhotoShow";

    public static void log(String message) {
        // Debug level; all messages share one tag, so they can be filtered together.
        Log.d(TAG, message);
    }
}
