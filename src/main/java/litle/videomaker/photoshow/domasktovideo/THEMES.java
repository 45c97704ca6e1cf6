package litle.videomaker.photoshow.domasktovideo;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import litle.videomaker.photoshow.R;

/** The mask themes: the next image appears through a growing mask. */
public enum THEMES {
    /**
     * The constant names double as theme names: the app stores selectedTheme.toString() as the
     * current theme.
     */
    Circle_In(R.drawable.random_key_484537345_theme_circle_in, FinalMaskBitmap3D.EffectType.CIRCLE_IN),
    Circle_Out(R.drawable.random_key_484537345_theme_circle_out, FinalMaskBitmap3D.EffectType.CIRCLE_OUT),
    Square_In(R.drawable.random_key_484537345_theme_square_in, FinalMaskBitmap3D.EffectType.SQUARE_IN),
    Blinds(R.drawable.random_key_484537345_theme_blinds, FinalMaskBitmap3D.EffectType.BLINDS);

    private final int themeDrawable;
    private final FinalMaskBitmap3D.EffectType effect;

    THEMES(int themeDrawable, FinalMaskBitmap3D.EffectType effect) {
        this.themeDrawable = themeDrawable;
        this.effect = effect;
    }

    public int getThemeDrawable() {
        return themeDrawable;
    }

    /** Draws one frame of the transition from "from" to "to" (both canvas-sized) at progress 0..1. */
    public void drawFrame(Canvas canvas, Bitmap from, Bitmap to, float progress) {
        // Every mask theme shares the same masking; only the effect differs.
        FinalMaskBitmap3D.drawTransition(canvas, effect, from, to, progress);
    }
}
