/*
 * Opens a color picker for one text item's fill color, seeded with the value stored in the shared
 * text list. The fields hold the swatch and the preview's bitmap, canvas, paint and view.
 * TextColorPickListener reads those fields to store the choice and redraw.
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

public class TextColorClickListener implements View.OnClickListener {

    /**
     * Indexes the app's textItems and must still point at the same item when the picker returns.
     */
    public final int position;
    public final TextView colorText;
    public final Canvas canvas;
    public final Paint paint;
    public final Bitmap bitmap;
    public final ImageView drawTextView;
    public final TextFrameAdapter parent;

    public TextColorClickListener(TextFrameAdapter parent, int position, TextView colorText, Canvas canvas, Paint paint, Bitmap bitmap, ImageView drawTextView) {
        this.parent = parent;
        this.position = position;
        this.colorText = colorText;
        this.canvas = canvas;
        this.paint = paint;
        this.bitmap = bitmap;
        this.drawTextView = drawTextView;
    }

    @Override
    public void onClick(View v) {
        Activity activity = TextFrameAdapter.getActivity(parent);
        int textColor = TextFrameAdapter.getApp(parent).textItems.get(position).getTextColor();

        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(activity, textColor);
        // The alpha slider lets the chosen color carry transparency into the stored value.
        colorPickerDialog.setAlphaSliderVisible(true);
        colorPickerDialog.setOnColorSelectedListener(new TextColorPickListener(this));

        colorPickerDialog.show();
    }
}
