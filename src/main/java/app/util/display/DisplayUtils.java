/*
 * Scales a pixel count by the screen's horizontal dpi divided by the default density, rounding to
 * the nearest int.
 */
package app.util.display;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static int scaleToDensity(Context context, int rawX)
    {
        // For rawX 10 and a factor of 2.5, this gives Math.round(25.0f), which is 25.
        return Math.round(rawX*DisplayUtils.getDensity(context));
    }

    public static float getDensity(Context context)
    {
        return context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
    }
}
