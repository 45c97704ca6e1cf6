package litle.videomaker.photoshow.domasktovideo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import litle.videomaker.photoshow.R;

/** The 2D themes: the next image moves in over the previous one. */
public enum THEMES2D {
    Slide_Left(R.drawable.random_key_484537345_theme_slide_left),
    Slide_Right(R.drawable.random_key_484537345_theme_slide_right),
    Slide_Up(R.drawable.random_key_484537345_theme_slide_up),
    Zoom_In(R.drawable.random_key_484537345_theme_zoom_in);

    private final int themeDrawable;

    THEMES2D(int themeDrawable) {
        this.themeDrawable = themeDrawable;
    }

    public int getThemeDrawable() {
        return themeDrawable;
    }

    /** Draws one frame of the transition from "from" to "to" (both canvas-sized) at progress 0..1. */
    public void drawFrame(Canvas canvas, Bitmap from, Bitmap to, float progress) {
        int w = canvas.getWidth(), h = canvas.getHeight();
        switch (this) {
            case Slide_Left:
                // Both images move together. At 0.25 on a width of 480, "from" is at -120 and "to"
                // at 360.
                canvas.drawBitmap(from, -w * progress, 0, null);
                canvas.drawBitmap(to, w * (1f - progress), 0, null);
                break;
            case Slide_Right:
                canvas.drawBitmap(from, w * progress, 0, null);
                canvas.drawBitmap(to, -w * (1f - progress), 0, null);
                break;
            case Slide_Up:
                canvas.drawBitmap(from, 0, -h * progress, null);
                canvas.drawBitmap(to, 0, h * (1f - progress), null);
                break;
            case Zoom_In:
                // the next image grows from the centre over the previous one
                canvas.drawBitmap(from, 0, 0, null);
                // At progress 0 the rect is empty; at 0.5 on 480 x 480 it runs from 120 to 360; at
                // 1 it fills the canvas.
                int dx = (int) (w * (1f - progress) / 2), dy = (int) (h * (1f - progress) / 2);
                // "to" is scaled into the rect, not cropped.
                canvas.drawBitmap(to, null, new Rect(dx, dy, w - dx, h - dy), null);
                break;
        }
    }
}
