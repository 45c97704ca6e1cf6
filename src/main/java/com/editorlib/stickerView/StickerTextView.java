package com.editorlib.stickerView;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A text sticker: text, colour, size in sp and a font read from the app's assets.
 */
public class StickerTextView extends StickerView {

    public StickerTextView(Context context) {
        // A size of 0 leaves the text view at wrap content, so the sticker grows with its text.
        super(context, new TextView(context), 0);
    }

    public void setText(String text) {
        ((TextView) mainView).setText(text);
    }

    public void setTextColor(int color) {
        ((TextView) mainView).setTextColor(color);
    }

    /**
     * TextView reads this value as sp.
     */
    public void setTextSize(int size) {
        ((TextView) mainView).setTextSize(size);
    }

    public void setTextFamily(String fontAssetPath) {
        ((TextView) mainView).setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontAssetPath));
    }
}
