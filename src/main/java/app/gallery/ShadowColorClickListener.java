/*
 * Opens a color picker for one text item's shadow color, seeded with the value stored in the
 * shared text list. The fields hold the swatch and the preview's bitmap, canvas, paint and view.
 * ShadowColorPickListener reads those fields to store the choice and redraw.
 */
package app.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ui.widget.colorpicker.ColorPickerDialog;

public class ShadowColorClickListener implements View.OnClickListener {

    /**
     * Indexes the app's textItems and must still point at the same item when the picker returns.
     */
    public final int position;
    public final TextView shadowText;
    public final Canvas canvas;
    public final Paint paint;
    public final ImageView drawTextView;
    public final TextFrameAdapter parent;
    public final Bitmap bitmap;

    public ShadowColorClickListener(TextFrameAdapter parent, int position, TextView shadowText, Canvas canvas, Paint paint, Bitmap bitmap, ImageView drawTextView) {
        this.parent = parent;
        this.position = position;
        this.shadowText = shadowText;
        this.canvas = canvas;
        this.paint = paint;
        this.bitmap = bitmap;
        this.drawTextView = drawTextView;
    }

    @Override
    public void onClick(View v) {
        Activity activity = TextFrameAdapter.getActivity(parent);
        int shadowColor = TextFrameAdapter.getApp(parent).textItems.get(position).getShadowColor();

        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(activity, shadowColor);
        // The alpha slider lets the chosen color carry transparency into the stored value.
        colorPickerDialog.setAlphaSliderVisible(true);
        colorPickerDialog.setOnColorSelectedListener(new ShadowColorPickListener(this));

        colorPickerDialog.show();
    }
}
