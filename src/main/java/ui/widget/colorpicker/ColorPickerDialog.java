/*
 * The constructor sets the picker and both panels to the initial colour. After that, only the
 * new-colour panel follows the picker, so the old panel stays as a reference. OK reads the colour
 * straight from the picker, not from a panel. The listener is optional; without one, OK just
 * closes the dialog.
 */
package ui.widget.colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.library.colorpicker.ColorPickerPanelView;
import com.library.colorpicker.ColorPickerView;

import litle.videomaker.photoshow.R;

/**
 * Colour picker dialog: the picker, the old colour beside the new one, and OK, which hands the new
 * colour to the listener.
 */
public class ColorPickerDialog extends Dialog implements ColorPickerView.OnColorChangedListener, View.OnClickListener {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public final ColorPickerView colorPicker;
    public final ColorPickerPanelView oldColor;
    public final ColorPickerPanelView newColor;
    public OnColorSelectedListener listener;

    public ColorPickerDialog(Activity activity, int initialColor) {
        super(activity);
        setContentView(R.layout.kingdom_key_38473827_dialog_color_picker);
        setTitle(R.string.str_dialog_title_pick_color);
        colorPicker = findViewById(R.id.color_picker_view);
        oldColor = findViewById(R.id.old_color_panel);
        newColor = findViewById(R.id.new_color_panel);
        colorPicker.setOnColorChangedListener(this);
        colorPicker.setColor(initialColor);
        // The old panel is never updated after this point.
        oldColor.setColor(initialColor);
        newColor.setColor(initialColor);
        findViewById(R.id.buttonColorOk).setOnClickListener(this);
    }

    public void setAlphaSliderVisible(boolean visible) {
        colorPicker.setAlphaSliderVisible(visible);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onColorChanged(int color) {
        // Only the new panel follows changes; the colour handed to the listener is read from the
        // picker itself.
        newColor.setColor(color);
    }

    /**
     * OK reports the picked colour and closes the dialog.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onColorSelected(colorPicker.getColor());
        }
        // The dialog is dismissed whether or not a listener was set.
        dismiss();
    }
}
