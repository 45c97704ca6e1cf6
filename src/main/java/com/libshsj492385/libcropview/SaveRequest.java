/*
 * Encodes a bitmap into a uri through the view's content resolver, as a Single that emits the uri
 * once it has been written. The format defaults to PNG and can be changed with compressFormat
 * before executeAsSingle. Nothing is written until the Single is subscribed, and a failure to
 * open, encode or close ends it with an error.
 */
package com.libshsj492385.libcropview;

import android.graphics.Bitmap;
import android.net.Uri;

import io.reactivex.Single;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Writes a bitmap to a uri (file or content) in the chosen format at full quality.
 */
public class SaveRequest {
    private final Util34593485CropImageView cropView;
    private final Bitmap image;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

    SaveRequest(Util34593485CropImageView cropView, Bitmap image) {
        this.cropView = cropView;
        this.image = image;
    }

    public SaveRequest compressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
        return this;
    }

    public Single<Uri> executeAsSingle(final Uri saveUri) {
        return Single.fromCallable(new Callable<Uri>() {
            public Uri call() throws Exception {
                OutputStream out = cropView.getContext().getContentResolver().openOutputStream(saveUri);
                if (out == null) {
                    throw new IOException("Cannot write " + saveUri);
                }
                try {
                    // Quality 100 is the highest for lossy formats, and PNG ignores it; compress
                    // returns false when encoding fails, and that becomes an IOException.
                    if (!image.compress(compressFormat, 100, out)) {
                        throw new IOException("Cannot encode image for " + saveUri);
                    }
                } finally {
                    out.close();
                }
                return saveUri;
            }
        });
    }
}
