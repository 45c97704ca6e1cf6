/*
 * Two shared typefaces, bold for titles and plain for labels, which screens put on a text view
 * through applyFont.
 */
package common.ui.fonts;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The fonts of the app's titles and labels.
 */
public class FontHelper {
    public static Typeface titleFont = Typeface.DEFAULT_BOLD;
    public static Typeface labelFont = Typeface.DEFAULT;

    public static void applyFont(Activity activity, Typeface font, TextView textView) {
        textView.setTypeface(font);
    }
}
