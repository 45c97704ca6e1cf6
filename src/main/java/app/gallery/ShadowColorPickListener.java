/*
 * Handles the shadow color picker's result, taking its item index, swatch and drawing targets from
 * the click listener that opened the picker.
 */
package app.gallery;

import litle.videomaker.photoshow.MA34859erMyApplication;

import ui.widget.colorpicker.ColorPickerDialog;

/**
 * Stores the picked shadow color by position, updates the swatch and redraws the preview with it.
 */
public class ShadowColorPickListener implements ColorPickerDialog.OnColorSelectedListener {


    public final ShadowColorClickListener listener;

    public ShadowColorPickListener(ShadowColorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onColorSelected(int color) {
        MA34859erMyApplication app = TextFrameAdapter.getApp(listener.parent);
        app.textItems.get(listener.position).setShadowColor(color);

        listener.shadowText.setBackgroundColor(color);
        // Runs after the store, because drawText reads the shadow color from the item, not from
        // this call.
        TextFrameAdapter.redrawText(listener.parent, listener.position, listener.canvas, listener.paint, listener.bitmap, listener.drawTextView);

    }
}
