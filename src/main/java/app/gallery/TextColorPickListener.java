/*
 * Stores the color chosen in the text color picker on the item at the click listener's position,
 * paints the swatch with it and redraws the preview.
 */
package app.gallery;

import litle.videomaker.photoshow.MA34859erMyApplication;

import ui.widget.colorpicker.ColorPickerDialog;

public class TextColorPickListener implements ColorPickerDialog.OnColorSelectedListener {

    public final TextColorClickListener listener;


    public TextColorPickListener(TextColorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onColorSelected(int color) {
        MA34859erMyApplication app = TextFrameAdapter.getApp(listener.parent);
        app.textItems.get(listener.position).setTextColor(color);

        listener.colorText.setBackgroundColor(color);
        // Comes after the store, because drawText takes the fill color from the item.
        TextFrameAdapter.redrawText(listener.parent, listener.position, listener.canvas, listener.paint, listener.bitmap, listener.drawTextView);

    }
}
