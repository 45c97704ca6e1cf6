/*
 * Each test opens the text options dialog for one TextItem spanning frames 10..50 and checks what
 * the dialog's controls write back to that item. The controls are the animation theme spinner, the
 * drag overlay (through TextTouchListener) and the colour swatches (through ColorPickerDialog).
 * touch() builds bare MotionEvents whose raw coordinates equal the given x and y, which is what
 * TextTouchListener reads.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.library.colorpicker.ColorPickerPanelView;
import com.library.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.model.ImageItem;
import app.video.text.model.TextItem;
import app.widget.ScreenMetrics;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;
import litle.videomaker.photoshow.mainapplicationactivity.AARandom5834753457AddTextVideoActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextFrameAdapterTest {

    private TextItem item;
    private Dialog options;

    @Before
    public void openOptions() {
        // Set before the activity is built; the expected final keyframe x of 400 is checked under
        // this width.
        ScreenMetrics.screenWidth = 480;
        MA34859erMyApplication app = MA34859erMyApplication.getInstance();
        app.getSelectedImages().clear();
        for (int i = 0; i < 4; i++) {
            app.addSelectedImage(new ImageItem());
        }
        // textItems is static, so it is cleared and the list holds only this item, which becomes
        // row 0.
        MA34859erMyApplication.textItems.clear();
        item = new TextItem();
        item.setText("Hello");
        item.setStartFrame(10);
        item.setEndFrame(50);
        MA34859erMyApplication.textItems.add(item);
        AARandom5834753457AddTextVideoActivity activity = Robolectric.buildActivity(AARandom5834753457AddTextVideoActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listViewText);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0's option button opens the dialog, which is then taken as the latest dialog.
        list.getChildAt(0).findViewById(R.id.buttonOption).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        options = ShadowDialog.getLatestDialog();
    }

    private static void touch(View v, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void anAnimationThemeFillsTheItemsPerFrameLists() {
        ((Spinner) options.findViewById(R.id.spinnerTheme)).setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();

        // 11 = faded colour + left to right + small to big, one entry per frame of 10..50
        assertEquals(41, item.getColorList().size());
        assertEquals(41, item.getShadowColorList().size());
        assertEquals(41, item.getKeyframes().size());
        assertEquals(400f, item.getKeyframes().get(40).getX(), 0f);
        assertEquals(item.getY(), item.getKeyframes().get(40).getY(), 0f);
        assertEquals(80, (int) item.getScaleList().get(40));
        // The first entry has alpha 0x0F over the text colour's RGB. Example: white 0xFFFFFFFF
        // gives 0x0FFFFFFF.
        assertEquals(0x0F000000 | (item.getTextColor() & 0xFFFFFF), (int) item.getColorList().get(0));
        assertEquals(item.getTextColor(), (int) item.getColorList().get(20));
    }

    @Test
    public void aShortRangeGetsNoFadeButStillMoves() {
        item.setEndFrame(30);
        ((Spinner) options.findViewById(R.id.spinnerTheme)).setSelection(8);
        shadowOf(Looper.getMainLooper()).idle();

        // Range 10..30 gives 21 keyframes but an empty colour list.
        assertEquals(0, item.getColorList().size());
        assertEquals(21, item.getKeyframes().size());
    }

    @Test
    public void draggingTheOverlayMovesTheText() {
        ImageView overlay = options.findViewById(R.id.drawTextMoveTouch);
        assertEquals(item.getX(), overlay.getTranslationX(), 0f);
        float startX = item.getX();
        float startY = item.getY();

        // Traced: the down at (10, 10) and the move to (70, 40) shift the item and the overlay by
        // 60 in x and 30 in y.
        touch(overlay, MotionEvent.ACTION_DOWN, 10, 10);
        touch(overlay, MotionEvent.ACTION_MOVE, 70, 40);

        assertEquals(startX + 60, item.getX(), 0f);
        assertEquals(startY + 30, item.getY(), 0f);
        assertEquals(startX + 60, overlay.getTranslationX(), 0f);
    }

    /** Opens the swatch's colour picker and picks opaque red. */
    private static void pickRed(View swatch) {
        swatch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ColorPickerView view = picker.findViewById(R.id.color_picker_view);

        // top right of the saturation/value square at hue 0: opaque red
        touch(view, MotionEvent.ACTION_DOWN, view.satValRect.right - 1, 0);
        // The up lands 5 px outside the square's right edge.
        touch(view, MotionEvent.ACTION_UP, view.satValRect.right + 5, 0);
        picker.findViewById(R.id.buttonColorOk).performClick();
    }

    @Test
    public void aPickedShadowColourIsDrawnAtOnce() {
        pickRed(options.findViewById(R.id.buttonColorTextShadow));
        Bitmap drawn = ((BitmapDrawable) ((ImageView) options.findViewById(R.id.drawText)).getDrawable()).getBitmap();
        int red = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            // Counts near-red pixels in the top 200 rows; any single such pixel shows the shadow
            // was redrawn straight after OK, with no further input.
            for (int y = 0; y < 200; y++) {
                int p = drawn.getPixel(x, y);
                red += Color.alpha(p) > 0 && Color.red(p) > 200 && Color.green(p) < 40 && Color.blue(p) < 40 ? 1 : 0;
            }
        }
        assertTrue(red > 0);
    }

    @Test
    public void theColourPanelsShowTheirBorderAroundTheColour() {
        options.findViewById(R.id.buttonColorText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerPanelView panel = ShadowDialog.getLatestDialog().findViewById(R.id.new_color_panel);
        panel.setColor(0xFFFF0000);
        // The panel is laid out by hand at 120 × 40 because it is never attached, so the border is
        // sampled at the left edge and the fill at the centre.
        panel.layout(0, 0, 120, 40);
        Bitmap drawn = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(drawn));
        assertEquals(panel.getBorderColor(), drawn.getPixel(0, 20));
        assertEquals(0xFFFF0000, drawn.getPixel(60, 20));
    }

    @Test
    public void pickingAColourSetsTheTextColour() {
        View swatch = options.findViewById(R.id.buttonColorText);
        // Starting from white makes the change to red visible in both the item and the swatch
        // background.
        item.setTextColor(0xFFFFFFFF);
        pickRed(swatch);

        assertEquals(0xFFFF0000, item.getTextColor());
        assertEquals(item.getTextColor(), ((ColorDrawable) swatch.getBackground()).getColor());
    }
}
