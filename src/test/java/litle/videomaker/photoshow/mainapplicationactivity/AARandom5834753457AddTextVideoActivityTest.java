/*
 * Robolectric test of the video text screen. It adds texts through a text dialog followed by a
 * range dialog, then checks what lands in the application's static textItems list. The addText
 * helper fills and confirms the first dialog, drags the range bar's right pin with synthetic touch
 * events, and returns the range dialog so the caller can inspect it and press Done. Saving through
 * the menu must close the screen with RESULT_OK.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.libshsj492385.rangebar.Rbar345234RangeBar;
import com.libshsj492385.rangebar.RangeBarLitle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.model.ImageItem;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;

@RunWith(RobolectricTestRunner.class)
public class AARandom5834753457AddTextVideoActivityTest {

    private AARandom5834753457AddTextVideoActivity activity;

    @Before
    public void setUp() {
        // textItems is static, so it is emptied before each test; leftover texts would shift the
        // indexes asserted below.
        MA34859erMyApplication.textItems.clear();
        MA34859erMyApplication app = MA34859erMyApplication.getInstance();
        app.getSelectedImages().clear();
        // Four selected images, given only paths, go into the shared selection before the activity
        // is built.
        for (int i = 0; i < 4; i++) {
            ImageItem item = new ImageItem();
            item.imagePath = "/sdcard/DCIM/img" + i + ".jpg";
            app.addSelectedImage(item);
        }
        activity = Robolectric.buildActivity(AARandom5834753457AddTextVideoActivity.class).setup().get();
    }

    /** Types the text, then moves the right pin of the range dialog to endFrame and presses Done. */
    private Dialog addText(String text, int endFrame) {
        Dialog textDialog = ShadowDialog.getLatestDialog();
        ((EditText) textDialog.findViewById(R.id.add_txt)).setText(text);
        textDialog.findViewById(R.id.buttonDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog rangeDialog = ShadowDialog.getLatestDialog();
        Rbar345234RangeBar bar = rangeDialog.findViewById(R.id.rangebar1);
        // The target x is the bar's start plus endFrame steps; for example, endFrame 50 gives
        // startX + 50 × step, and the dialog then reads "End frame: 50".
        float x = bar.bar.getStartX() + endFrame * bar.bar.step;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN lands on the right thumb's current x so the bar grabs that pin; MOVE and UP
            // both go to the target x on the bar's y line.
            float at = action == MotionEvent.ACTION_DOWN ? bar.rightThumb.getX() : x;
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, bar.bar.y, 0));
        }
        return rangeDialog;
    }

    @Test
    public void addingTextsThroughTheTwoDialogsStoresThemWithTheirFrames() {
        activity.findViewById(R.id.buttonAddText).performClick();
        // An empty text is expected to be stored as "Empty", with start frame 0 because only the
        // right pin moved.
        Dialog rangeDialog = addText("", 50);
        assertEquals("End frame: 50", ((TextView) rangeDialog.findViewById(R.id.rightIndexValue)).getText().toString());
        rangeDialog.findViewById(R.id.buttonDone).performClick();

        assertEquals(1, MA34859erMyApplication.textItems.size());
        assertEquals("Empty", MA34859erMyApplication.textItems.get(0).getText());
        assertEquals(0, MA34859erMyApplication.textItems.get(0).getStartFrame());
        assertEquals(50, MA34859erMyApplication.textItems.get(0).getEndFrame());
        // After the first text, the list replaces the add button, so later texts are added through
        // the menu item.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listViewText).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonAddText).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.action_add_text);
        rangeDialog = addText("Hello", 114);
        // For the second text, the range dialog lists each earlier text as a label followed by a
        // disabled bar holding its range, here "Empty" with right index 50.
        LinearLayout others = rangeDialog.findViewById(R.id.rootRangers);
        assertEquals("Empty", ((TextView) others.getChildAt(0)).getText().toString());
        RangeBarLitle first = (RangeBarLitle) others.getChildAt(1);
        assertFalse(first.isEnabled());
        assertEquals(50, first.rightIndex);
        rangeDialog.findViewById(R.id.buttonDone).performClick();

        assertEquals("Hello", MA34859erMyApplication.textItems.get(1).getText());
        assertEquals(114, MA34859erMyApplication.textItems.get(1).getEndFrame());

        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
