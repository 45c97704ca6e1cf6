/*
 * Robolectric tests of the image selection screen, fed by a MediaStore provider registered under
 * the "media" authority whose query returns the rows in IMAGES. setUp writes three small PNGs into
 * a Camera folder and one into Screenshots, so the screen sees two folders. The first test taps
 * grid cells and Next, checking the per-image counter, the "n selected" label, the three-image
 * minimum and the start of the preview screen. The second test opens the screen from the preview
 * with four selections and checks that the strip will not go below three. settle and tap run the
 * main looper so views reflect each step before the asserts.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.model.ImageItem;
import app.widget.ScreenMetrics;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ARanDom7485738ImageSelectionActivityTest {

    /** The device's MediaStore images: the rows in IMAGES (path, folder name). */
    public static class MediaProvider extends ContentProvider {
        /**
         * The list is static so rows set in setUp reach the provider instance Robolectric creates;
         * each row holds a file path and its folder name, matching the two cursor columns.
         */
        static final ArrayList<String[]> IMAGES = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query gets the same rows, whatever its projection, selection or sort order.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "bucket_display_name"});
            for (String[] row : IMAGES) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Writes a small one-colour PNG and returns its path. */
    static String image(String folder, String name, int color) throws Exception {
        // Files go under the cache dir in a subfolder named after the folder, for example
        // Camera/c0.png, so each file's parent folder has the name given as its bucket.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), folder + "/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    /** Runs the main thread's work until the thumbnails (loaded in the background) are shown. */
    static void settle(RecyclerView list, int thumbId) throws InterruptedException {
        // Polls at most 100 times, each pass idling 20 ms of virtual time and sleeping 20 ms of
        // real time for background loading; it checks only the first visible cell, and on timeout
        // it returns without failing.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View child = list.getChildAt(0);
            if (child != null && ((ImageView) child.findViewById(thumbId)).getDrawable() != null) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /**
     * position is a child index among the visible rows, not an adapter position; the 50 ms idle
     * lets adapters and labels update.
     */
    static void tap(RecyclerView list, int position, int id) {
        list.getChildAt(position).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    MA34859erMyApplication app;
    ArrayList<String> camera = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // as the launcher sets them from the display
        ScreenMetrics.minSize = ScreenMetrics.screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        app = MA34859erMyApplication.getInstance();
        MediaProvider.IMAGES.clear();
        for (int i = 0; i < 3; i++) {
            // The colours differ only in the blue channel: i = 0, 1 and 2 give 0xFF000000,
            // 0xFF000040 and 0xFF000080.
            camera.add(image("Camera", "c" + i + ".png", 0xFF000000 | (0x40 * i)));
            MediaProvider.IMAGES.add(new String[]{camera.get(i), "Camera"});
        }
        MediaProvider.IMAGES.add(new String[]{image("Screenshots", "s0.png", 0xFFFF0000), "Screenshots"});
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @Test
    public void tappingImagesSelectsThemAndNextOpensThePreviewFromThreeImages() throws Exception {
        ARanDom7485738ImageSelectionActivity activity =
                Robolectric.buildActivity(ARanDom7485738ImageSelectionActivity.class).setup().get();
        RecyclerView folders = activity.findViewById(R.id.rvFolders);
        RecyclerView images = activity.findViewById(R.id.rvFolderImages);
        RecyclerView strip = activity.findViewById(R.id.rvSelectedImages);
        TextView count = activity.findViewById(R.id.tvSelectedCount);
        settle(images, R.id.imageView1);
        assertEquals(2, folders.getAdapter().getItemCount());
        assertTrue(((CheckBox) folders.getChildAt(0).findViewById(R.id.cbSelect)).isChecked());
        assertEquals(3, images.getAdapter().getItemCount());

        // Tapping the same image twice selects it twice, so its cell shows 02 and the label counts
        // two selections.
        tap(images, 0, R.id.clickableView);
        tap(images, 0, R.id.clickableView);
        assertEquals("02", ((TextView) images.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
        assertEquals("2 selected", count.getText().toString());
        activity.findViewById(R.id.buttonNext).performClick();
        assertEquals(activity.getString(R.string.str_select_min_images), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(images, 1, R.id.clickableView);
        // The third selection is appended at index 2 and is the image under cell 1.
        assertEquals(camera.get(1), app.getSelectedImages().get(2).imagePath);
        // with no minimum the strip still removes below three
        assertEquals(View.VISIBLE, strip.getChildAt(0).findViewById(R.id.ivRemove).getVisibility());
        // Removing strip item 0, one of the two copies of image 0, drops the selection to two and
        // that cell's counter to 01.
        tap(strip, 0, R.id.ivRemove);
        assertEquals(2, app.getSelectedImages().size());
        assertEquals("01", ((TextView) images.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
        assertEquals("2 selected", count.getText().toString());

        tap(images, 2, R.id.clickableView);
        activity.findViewById(R.id.buttonNext).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ARanDom7485738PreviewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void fromThePreviewTheStripKeepsThreeImagesAndSaysWhy() throws Exception {
        for (String path : camera) {
            ImageItem item = new ImageItem();
            item.imagePath = path;
            item.sourcePath = path;
            app.addSelectedImage(item);
        }
        // Adding the first item again gives four selections, with image 0 appearing twice.
        app.addSelectedImage(app.getSelectedImages().get(0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ARanDom7485738ImageSelectionActivity.class)
                .putExtra(ARanDom7485738ImageSelectionActivity.EXTRA_FROM_PREVIEW, true);
        ARanDom7485738ImageSelectionActivity activity =
                Robolectric.buildActivity(ARanDom7485738ImageSelectionActivity.class, intent).setup().get();
        RecyclerView images = activity.findViewById(R.id.rvFolderImages);
        RecyclerView strip = activity.findViewById(R.id.rvSelectedImages);
        settle(images, R.id.imageView1);
        // the selected images keep their items, so the grid counts them
        assertEquals("02", ((TextView) images.getChildAt(0).findViewById(R.id.textView1)).getText().toString());

        // Removing strip item 3, the duplicate, leaves three; the toast and the hidden remove
        // icons show that three is the floor when the screen is opened from the preview.
        tap(strip, 3, R.id.ivRemove);
        assertEquals(3, app.getSelectedImages().size());
        assertEquals("01", ((TextView) images.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("At least 3 images require"));
        assertEquals(View.GONE, strip.getChildAt(0).findViewById(R.id.ivRemove).getVisibility());

        // From the preview, Next finishes this screen instead of starting a new one, and it sets
        // the selection-changed flag.
        activity.findViewById(R.id.buttonNext).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(MA34859erMyApplication.selectionChanged);
    }
}
