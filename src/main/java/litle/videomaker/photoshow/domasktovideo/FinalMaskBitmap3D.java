package litle.videomaker.photoshow.domasktovideo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * The masks of the mask themes. A mask is opaque where the next image shows and transparent where
 * the previous one still shows; it grows with the progress of the transition.
 */
public class FinalMaskBitmap3D {

    /** Frames rendered between two neighbouring images. */
    public static final float framesPerTransition = 30.0f;

    /** Number of bars of the BLINDS mask. */
    private static final int BLIND_COUNT = 6;

    public enum EffectType {
        CIRCLE_IN, CIRCLE_OUT, SQUARE_IN, BLINDS
    }

    /** The mask of the effect at progress 0..1, w x h. */
    public static Bitmap getMask(EffectType effect, int w, int h, float progress) {
        // A new bitmap on every call; drawTransition recycles it after use.
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF000000);
        float cx = w / 2f, cy = h / 2f;
        // Half the diagonal, so a circle of this radius covers the corners: 480 x 480 gives about
        // 339.4.
        float radius = (float) Math.hypot(cx, cy);
        switch (effect) {
            case CIRCLE_IN:
                // a circle from the centre outwards
                canvas.drawCircle(cx, cy, radius * progress, paint);
                break;
            case CIRCLE_OUT:
                // the whole frame with a shrinking hole in the middle
                canvas.drawColor(0xFF000000);
                // CLEAR makes the circle transparent, so the previous image shows through the
                // hole.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawCircle(cx, cy, radius * (1f - progress), paint);
                break;
            case SQUARE_IN:
                // Grows from the centre to the whole frame. At 0.5 on 480 x 480 it covers 120 to
                // 360 on both axes.
                canvas.drawRect(cx - cx * progress, cy - cy * progress, cx + cx * progress, cy + cy * progress, paint);
                break;
            case BLINDS:
                float bar = h / (float) BLIND_COUNT;
                for (int i = 0; i < BLIND_COUNT; i++) {
                    // Each of the 6 bands fills downward from its top. At progress 1 the bands
                    // meet and cover the frame.
                    canvas.drawRect(0, i * bar, w, i * bar + bar * progress, paint);
                }
                break;
        }
        return mask;
    }

    /** Draws "from" with "to" revealed through the effect's mask at the given progress. */
    public static void drawTransition(Canvas canvas, EffectType effect, Bitmap from, Bitmap to, float progress) {
        // "from" and "to" are drawn at 0,0 without scaling, so they must be canvas-sized.
        int w = canvas.getWidth(), h = canvas.getHeight();
        canvas.drawBitmap(from, 0, 0, null);
        // A mutable copy, because DST_IN rewrites the target bitmap and "to" must stay unchanged
        // for later frames.
        Bitmap next = to.copy(Bitmap.Config.ARGB_8888, true);
        Canvas nextCanvas = new Canvas(next);
        Paint paint = new Paint();
        // DST_IN keeps the copy's pixels only where the mask is opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        Bitmap mask = getMask(effect, w, h, progress);
        nextCanvas.drawBitmap(mask, 0, 0, paint);
        canvas.drawBitmap(next, 0, 0, null);
        mask.recycle();
        next.recycle();
    }
}
