/*
 * Robolectric test of the photo text screen. It enters a text in an alert dialog, picks red in the
 * colour picker, picks a font from a list dialog and moves the size seek bar. It then checks that
 * the Done menu item returns all four choices as extras with RESULT_OK.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import litle.videomaker.photoshow.R;
import ui.widget.colorpicker.ColorPickerDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextPhotoActivityTest {

    @Test
    public void doneReturnsTextColorSizeAndFont() {
        AARandom5834753457AddTextPhotoActivity activity =
                Robolectric.buildActivity(AARandom5834753457AddTextPhotoActivity.class).setup().get();

        activity.previewText.performClick();
        AlertDialog textDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) textDialog.findViewById(R.id.add_txt)).setText("Happy day");
        // The text is taken only through the positive button; idling runs what the click posted
        // before the next dialog opens.
        textDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.colorLayout.performClick();
        ColorPickerDialog colorDialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // The colour set on the picker and confirmed with OK is expected to come back exactly as
        // Color.RED.
        colorDialog.colorPicker.setColor(Color.RED);
        colorDialog.findViewById(R.id.buttonColorOk).performClick();

        activity.fontLayout.performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_style)).performItemClick(null, 4, 4);

        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(120);

        // The expected extras tie list position 4 to the font file ending in 005, and the Size
        // extra to the seek bar progress of 120.
        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Happy day", result.getStringExtra("Text"));
        assertEquals(Color.RED, result.getIntExtra("Color", 0));
        assertEquals(120, result.getIntExtra("Size", 0));
        assertEquals("fonts/my_font_custom_text_005.ttf", result.getStringExtra("Font"));
    }
}
