package app.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    /** Returns the bitmap scaled to exactly width x height, filtered. */
    public static Bitmap resize(Bitmap src, int width, int height) {
        // Aspect ratio is not kept, and src itself may come back when the size already matches, so
        // do not recycle src blindly.
        return Bitmap.createScaledBitmap(src, width, height, true);
    }
}
