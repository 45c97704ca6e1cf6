/*
 * Robolectric tests of the preview screen, run with four one-colour images in the shared
 * selection. setUp starts the activity the way the selection screen leaves things and consumes the
 * single image-creator start it makes. Theme tests take the service intent a tile tap started, run
 * the service by hand, poll until 114 frame files exist, then decode chosen frames and compare
 * pixel colours. Other tests cover the frame overlay file, the None tile's check mark, deleting
 * after a swap, and a text from the text screen showing during playback.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.gallery.SelectedAdapter;
import app.model.ImageItem;
import app.video.text.model.TextItem;
import app.widget.ScreenMetrics;
import common.storage.paths.AppDirs;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;
import litle.videomaker.photoshow.serviceapplication.SVhsdkf3823432ImageCreatorService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ARanDom7485738PreviewActivityTest {
    /**
     * Opaque red, green, blue and yellow, in selection order, so each frame's colour points back
     * to its image.
     */
    static final int[] COLORS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00};

    MA34859erMyApplication app;
    ActivityController<ARanDom7485738PreviewActivity> controller;
    ARanDom7485738PreviewActivity activity;

    @Before
    public void setUp() throws Exception {
        // as the launcher sets them from the display
        ScreenMetrics.minSize = ScreenMetrics.screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        AppDirs.createDirs();
        app = MA34859erMyApplication.getInstance();
        for (int i = 0; i < COLORS.length; i++) {
            ImageItem item = new ImageItem();
            item.imagePath = ARanDom7485738ImageSelectionActivityTest.image("Camera", i + ".png", COLORS[i]);
            app.addSelectedImage(item);
        }
        MA34859erMyApplication.textItems.clear();
        // as the selection screen leaves it
        MA34859erMyApplication.selectionChanged = true;
        controller = Robolectric.buildActivity(ARanDom7485738PreviewActivity.class).setup();
        activity = controller.get();
        idle();
        // with no theme chosen yet the preview starts making the first theme's frames
        assertEquals(2, app.themeMode);
        assertEquals("Circle_In", shadowOf(app).getNextStartedService().getStringExtra("selected_theme"));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 3000 times with a 20 ms real sleep, about a minute in all, running
        // main-looper work between checks; the final assert fails the test on timeout.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps the theme tile, then runs the service the tap started until its frames are made. */
    void chooseTheme(int list, int position, String name) throws InterruptedException {
        ((RecyclerView) activity.findViewById(list)).getChildAt(position).findViewById(R.id.clickableView).performClick();
        // The tap only starts the service; the test checks the theme name its intent carries and
        // then runs the service itself with start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(name, started.getStringExtra("selected_theme"));
        Robolectric.buildService(SVhsdkf3823432ImageCreatorService.class, started).create().startCommand(0, 1);
        // Going by the test name, four images give three transitions of 8 still plus 30 moving
        // frames each: 3 × 38 = 114.
        waitFor(() -> app.videoImages.size() == 114);
    }

    static int[] rgb(int color) {
        // Splits an ARGB int into red, green and blue; for example, 0xFFFFFF00 gives {255, 255,
        // 0}, and alpha is dropped.
        return new int[]{(color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF};
    }

    static void assertColor(int expected, int actual) {
        for (int c = 0; c < 3; c++) {
            // Each channel may differ by up to 24, so a decoded frame need not hold the exact
            // colour.
            assertEquals(rgb(expected)[c], rgb(actual)[c], 24);
        }
    }

    /** Plays the preview on for that many frames; counts the white (text) pixels where the text stands. */
    int textPixelsAfter(int frames) {
        // Assumes about 66 ms per preview frame, so 20 frames advance 20 × 66 + 10 = 1330 ms of
        // virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frames * 66L + 10));
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.previewImage)).getDrawable()).getBitmap();
        int count = 0;
        for (int x = 0; x < shown.getWidth(); x++) {
            // Only rows 40 to 109 across the full width are scanned, and only exact opaque white
            // pixels count.
            for (int y = 40; y < 110; y++) {
                count += shown.getPixel(x, y) == 0xFFFFFFFF ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void openedFromTheSelectionScreenThePreviewStartsTheImageCreatorOnce() {
        // setUp took the one start
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aThemeMakesEightStillAndThirtyMovingFramesPerPairInItsFolderAndReplacesTheOldTheme() throws Exception {
        chooseTheme(R.id.rvThemes, 1, "Circle_Out");
        assertEquals(2, app.themeMode);
        File circle = AppDirs.getThemeFolder("Circle_Out");
        assertEquals(114, circle.list().length);
        for (String path : app.videoImages) {
            assertEquals(circle, new File(path).getParentFile());
        }
        // Frame 7 is the last of the first image's eight still frames (0 to 7).
        Bitmap still = BitmapFactory.decodeFile(app.videoImages.get(7));
        assertColor(COLORS[0], still.getPixel(2, 2));
        // half way through the first transition the next image shows outside a hole still holding the first
        Bitmap middle = BitmapFactory.decodeFile(app.videoImages.get(22));
        assertEquals(MA34859erMyApplication.videoWidth, middle.getWidth());
        assertEquals(MA34859erMyApplication.videoHeight, middle.getHeight());
        assertColor(COLORS[0], middle.getPixel(middle.getWidth() / 2, middle.getHeight() / 2));
        assertColor(COLORS[1], middle.getPixel(2, 2));
        // The last frame, 113, shows the fourth image.
        assertColor(COLORS[3], BitmapFactory.decodeFile(app.videoImages.get(113)).getPixel(2, 2));

        chooseTheme(R.id.rvThemes2D, 0, "Slide_Left");
        assertEquals(1, app.themeMode);
        File slide = AppDirs.getThemeFolder("Slide_Left");
        assertEquals(114, slide.list().length);
        assertEquals(slide, new File(app.videoImages.get(0)).getParentFile());
        // The old theme's folder disappears only after the new frames exist, so the test polls
        // until it is gone.
        waitFor(() -> !circle.exists());
        // half way the first image has moved out to the left, the next one in from the right
        Bitmap slid = BitmapFactory.decodeFile(app.videoImages.get(22));
        assertColor(COLORS[0], slid.getPixel(2, 2));
        assertColor(COLORS[1], slid.getPixel(slid.getWidth() - 3, 2));

        activity.resetPreview();
        assertNotNull(((ImageView) activity.findViewById(R.id.previewImage)).getDrawable());
    }

    @Test
    public void aFrameIsWrittenAtVideoSizeAndTheNoneTileWritesNone() {
        RecyclerView frames = activity.findViewById(R.id.rvFrames);
        // Child 1 is the first real frame tile; tapping it writes the overlay file at video size
        // and shows it over the preview.
        frames.getChildAt(1).findViewById(R.id.clickableView).performClick();
        assertEquals(R.drawable.random_key_484537345_myframe1, activity.getFrame());
        Bitmap written = BitmapFactory.decodeFile(AppDirs.frameFile.getAbsolutePath());
        assertEquals(MA34859erMyApplication.videoWidth, written.getWidth());
        assertEquals(MA34859erMyApplication.videoHeight, written.getHeight());
        assertNotNull(((ImageView) activity.findViewById(R.id.previewFrame)).getDrawable());

        // The file is deleted first, so the later assert shows that the None tile writes no file,
        // rather than finding an old one.
        AppDirs.frameFile.delete();
        frames.getChildAt(0).findViewById(R.id.clickableView).performClick();
        assertEquals(-1, activity.getFrame());
        assertFalse(AppDirs.frameFile.exists());
    }

    static boolean checked(RecyclerView list, int position) {
        // The holder is found by adapter position, not child index, so the row is read as it is
        // currently bound.
        return ((CheckBox) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cbSelect)).isChecked();
    }

    @Test
    public void theNoneTileTakesTheCheckBackFromTheChosenFrame() {
        RecyclerView frames = activity.findViewById(R.id.rvFrames);
        frames.getChildAt(1).findViewById(R.id.clickableView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        frames.getChildAt(0).findViewById(R.id.clickableView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(checked(frames, 0));
        assertFalse(checked(frames, 1));
    }

    @Test
    public void afterASwapTheDeleteOptionRemovesTheImageItsRowShows() {
        ImageItem first = app.getSelectedImages().get(0);
        ImageItem second = app.getSelectedImages().get(1);
        // After the swap, position 1 shows the first image; deleting from that row must remove the
        // first image, not the second, which is now at index 0.
        activity.selectedAdapter.swapItems(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView selected = activity.findViewById(R.id.rvSelected);
        ((SelectedAdapter.SelectedHolder) selected.findViewHolderForAdapterPosition(1)).remove.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_delete_image).performClick();
        assertEquals(3, app.getSelectedImages().size());
        assertEquals(second, app.getSelectedImages().get(0));
        assertFalse(app.getSelectedImages().contains(first));
    }

    @Test
    public void addTextOpensTheTextScreenWhoseSavedTextShowsOnItsFramesFromTheStart() throws Exception {
        chooseTheme(R.id.rvThemes, 1, "Circle_Out");
        // A nonzero index lets the test see that returning from the text screen rewinds playback
        // to 0.
        app.currentIndex = 2;
        activity.findViewById(R.id.buttonAddTextVideo).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AARandom5834753457AddTextVideoActivity.class.getName(), started.intent.getComponent().getClassName());
        // the text screen, in front of the paused preview, saves a text for frames 10-70
        controller.pause();
        TextItem text = new TextItem();
        text.setText("Happy birthday");
        text.setStartFrame(10);
        text.setEndFrame(70);
        text.setTextColor(0xFFFFFFFF);
        MA34859erMyApplication.textItems.add(text);
        // The result carries an empty intent; the text itself travels through the static textItems
        // list.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        controller.resume();
        assertEquals(0, app.currentIndex);
        // The text spans frames 10 to 70: after 20 frames white text pixels appear, and after 60
        // more (frame 80) none remain.
        assertTrue(textPixelsAfter(20) > 0);
        assertEquals(0, textPixelsAfter(60));
    }
}
