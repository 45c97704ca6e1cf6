/*
 * Configures and runs the loading of a uri into the crop view. The builder methods store options,
 * and executeAsCompletable reads the image twice: once for its dimensions only, and once to decode
 * it, shrunk by a power of two when a thumbnail is requested. The decoded bitmap and the full
 * source size go to the view's setImage on the main thread, after which the Completable completes.
 * A thrown IOException ends it with an error instead.
 */
package com.libshsj492385.libcropview;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads an image into the crop view: decoding runs on the subscribing thread, the view is updated
 * on the main thread and the Completable then completes.
 */
public class LoadRequest {
    private final Util34593485CropImageView cropView;
    private final Uri sourceUri;
    private boolean useThumbnail = false;
    private RectF initialFrameRect = null;

    LoadRequest(Util34593485CropImageView cropView, Uri sourceUri) {
        this.cropView = cropView;
        this.sourceUri = sourceUri;
    }

    /** When true the view shows a copy scaled down (by powers of two) to about its own size. */
    public LoadRequest useThumbnail(boolean useThumbnail) {
        this.useThumbnail = useThumbnail;
        return this;
    }

    /** The first frame in source pixels; null gives the crop mode's default frame. */
    public LoadRequest initialFrameRect(RectF initialFrameRect) {
        this.initialFrameRect = initialFrameRect;
        return this;
    }

    public Completable executeAsCompletable() {
        return Completable.create(new CompletableOnSubscribe() {
            public void subscribe(final CompletableEmitter emitter) throws Exception {
                ContentResolver resolver = cropView.getContext().getContentResolver();
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                // Reads only the header to learn the full source size; no pixels are allocated.
                bounds.inJustDecodeBounds = true;
                InputStream in = resolver.openInputStream(sourceUri);
                try {
                    BitmapFactory.decodeStream(in, null, bounds);
                } finally {
                    // This pass consumes the stream, so the decode below opens the uri again.
                    in.close();
                }
                // The view keeps these full-source dimensions rather than the possibly smaller
                // bitmap's, so its frames and initialFrameRect stay in source pixels.
                final int width = bounds.outWidth;
                final int height = bounds.outHeight;
                if (width <= 0 || height <= 0) {
                    throw new IOException("Not an image: " + sourceUri);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                if (useThumbnail) {
                    int target = Math.max(cropView.getWidth(), cropView.getHeight());
                    if (target <= 0) {
                        // Before layout the view has no size, so the larger screen dimension is
                        // used as the target instead.
                        target = Math.max(cropView.getResources().getDisplayMetrics().widthPixels,
                                cropView.getResources().getDisplayMetrics().heightPixels);
                    }
                    int sample = 1;
                    // The sample doubles while the longest side, divided by twice the sample,
                    // still reaches the target. A 4000x3000 source and a 1080px target give 2,
                    // because 4000/2 = 2000 reaches it and 4000/4 = 1000 does not, so the decode
                    // is 2000x1500.
                    while (Math.max(width, height) / (sample * 2) >= target) {
                        sample *= 2;
                    }
                    options.inSampleSize = sample;
                }
                in = resolver.openInputStream(sourceUri);
                final Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                } finally {
                    in.close();
                }
                if (bitmap == null) {
                    throw new IOException("Cannot decode " + sourceUri);
                }
                Runnable show = new Runnable() {
                    public void run() {
                        cropView.setImage(bitmap, width, height, initialFrameRect);
                        emitter.onComplete();
                    }
                };
                // The view may be changed only on the main thread. When the subscription is
                // already there the view is updated at once; otherwise the work is posted there.
                // Completion waits until the image is shown.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    show.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(show);
                }
            }
        });
    }
}
