package com.editorlib.stickerView;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * An image sticker whose picture Picasso loads from a URL.
 */
public class StickerImageView extends StickerView {
    public static final int IMAGE_SIZE_DP = 120;

    public StickerImageView(Context context) {
        super(context, new ImageView(context), IMAGE_SIZE_DP);
    }

    public void setImageUrl(String url) {
        // Picasso loads in the background; the cast relies on mainView being the ImageView given
        // to the superclass in the constructor.
        Picasso.get().load(url).into((ImageView) mainView);
    }
}
