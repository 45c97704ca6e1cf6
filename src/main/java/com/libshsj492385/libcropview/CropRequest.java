/*
 * Builds a Single that reopens the source uri, decodes the whole image and returns the part under
 * the crop frame, turned by the view's angle. The frame, already mapped back onto the unrotated
 * source, and the angle are read when executeAsSingle is called, so later changes in the view do
 * not affect a Single that is already built. Decoding, cutting and rotating happen only when the
 * Single is subscribed, on the thread that subscribes.
 */
package com.libshsj492385.libcropview;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;

import io.reactivex.Single;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Cuts the framed part out of the full-resolution source image, turned as the view shows it.
 */
public class CropRequest {
    private final Util34593485CropImageView cropView;
    private final Uri sourceUri;

    CropRequest(Util34593485CropImageView cropView, Uri sourceUri) {
        this.cropView = cropView;
        this.sourceUri = sourceUri;
    }

    /** The frame and rotation are taken now; the source is decoded on the subscribing thread. */
    public Single<Bitmap> executeAsSingle() {
        // With no image there is no frame to read, so the Single fails at once with
        // IllegalStateException.
        if (!cropView.hasImage()) {
            return Single.error(new IllegalStateException("No image loaded"));
        }
        final RectF part = cropView.getSourceFrame();
        final int angle = cropView.getAngle();
        final ContentResolver resolver = cropView.getContext().getContentResolver();
        return Single.fromCallable(new Callable<Bitmap>() {
            public Bitmap call() throws Exception {
                InputStream in = resolver.openInputStream(sourceUri);
                Bitmap source;
                try {
                    source = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                if (source == null) {
                    throw new IOException("Cannot decode " + sourceUri);
                }
                int w = source.getWidth();
                int h = source.getHeight();
                // Fractions become pixels and are clamped so the cut starts inside the image and
                // is at least one pixel wide and high; left 0.25 and right 0.75 on a 4000px-wide
                // source give columns 1000 to 3000.
                int left = Math.max(0, Math.min(w - 1, Math.round(part.left * w)));
                int top = Math.max(0, Math.min(h - 1, Math.round(part.top * h)));
                int right = Math.max(left + 1, Math.min(w, Math.round(part.right * w)));
                int bottom = Math.max(top + 1, Math.min(h, Math.round(part.bottom * h)));
                Matrix matrix = new Matrix();
                matrix.postRotate(angle);
                // The cut is taken in the source's orientation and the matrix then turns it, so at
                // 90 degrees the result's width is the cut's height.
                return Bitmap.createBitmap(source, left, top, right - left, bottom - top, matrix, false);
            }
        });
    }
}
