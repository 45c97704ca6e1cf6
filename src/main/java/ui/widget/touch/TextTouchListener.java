/*
 * On a down event it records the offset between the view's translation and the raw pointer. On
 * each move it turns the raw pointer back into a translation, applies it to the view, stores it on
 * the shared textItems entry at position and redraws. Redrawing wipes the shared bitmap through
 * the given canvas, draws the item's text with the given paint at its new x, y and puts the bitmap
 * back into drawTextView.
 */
package ui.widget.touch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.video.text.model.TextItem;
import litle.videomaker.photoshow.MA34859erMyApplication;

/**
 * Drags the touch overlay of the text options dialog: the overlay follows the finger, the text
 * item at position takes the overlay's translation as its x, y, and the text is redrawn there.
 */
public class TextTouchListener implements View.OnTouchListener {

    public final Bitmap bitmap;
    public final Canvas canvas;
    public final Paint paint;
    public final ImageView drawTextView;
    /**
     * Index into MA34859erMyApplication.textItems; the list must still hold an item there when
     * moves arrive.
     */
    public final int position;
    public float downX;
    public float downY;

    public TextTouchListener(Bitmap bitmap, Canvas canvas, Paint paint, ImageView drawTextView, int position) {
        this.bitmap = bitmap;
        this.canvas = canvas;
        this.paint = paint;
        this.drawTextView = drawTextView;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The offset keeps the grab point under the finger. Example: translation 100 with
                // a down at raw 10 gives −90... see trace below.
                downX = v.getTranslationX() - event.getRawX();
                downY = v.getTranslationY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Traced: a translation of 100 and a down at raw x 10 store 90; a move to raw x 70
                // gives 160, a shift of 60 that matches the finger.
                float x = event.getRawX() + downX;
                float y = event.getRawY() + downY;
                v.setTranslationX(x);
                v.setTranslationY(y);
                TextItem item = MA34859erMyApplication.textItems.get(position);
                item.setX(x);
                item.setY(y);
                redraw(item);
                break;
        }
        // Returning true for every event, the down included, is what keeps the following move
        // events coming to this listener.
        return true;
    }

    public final void redraw(TextItem item) {
        // CLEAR wipes the reused bitmap to transparent; without it each move would leave the text
        // drawn at every earlier position.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // With no font path, the paint keeps whatever typeface it already had; with one, the
        // typeface is loaded from assets on every redraw.
        if (item.getFontPath() != null) {
            paint.setTypeface(Typeface.createFromAsset(drawTextView.getContext().getAssets(), item.getFontPath()));
        }
        paint.setColor(item.getTextColor());
        paint.setTextSize(item.getTextSize());
        paint.setShadowLayer(item.getShadowRadius(), item.getShadowDx(), item.getShadowDy(), item.getShadowColor());
        canvas.drawText(item.getText(), item.getX(), item.getY(), paint);
        // Setting the bitmap again makes the view show the new drawing.
        drawTextView.setImageBitmap(bitmap);
    }
}
