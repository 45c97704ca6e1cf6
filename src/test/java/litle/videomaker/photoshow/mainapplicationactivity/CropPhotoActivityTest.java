/*
 * Robolectric tests of the crop screen's save. A MediaStore provider registered under "media"
 * records each inserted DATA path and routes writes on the returned row to that file, or returns
 * no row when refuse is set. setUp makes the Rx chains synchronous, grants storage write
 * permission and writes a 192×144 blue PNG for the screen to open. One test checks that a refused
 * insert gives an error toast, keeps the screen open and leaves RESULT_CANCELED. The other picks
 * 16:9, saves, and checks the returned path, the size extras and the decoded pixels. tearDown
 * resets the Rx plugins and the provider's static fields so they do not carry into the next test.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import common.storage.paths.AppDirs;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import litle.videomaker.photoshow.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropPhotoActivityTest {

    /**
     * The device's MediaStore: writing to a new row writes its _data file (through the resolver's
     * stream table, as a ParcelFileDescriptor cannot be closed on this JDK without --add-opens).
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the test can read the paths recorded by the provider instance Robolectric
         * creates.
         */
        static final List<String> paths = new ArrayList<>();
        static boolean refuse;
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // Returning no row is how the first test makes the save fail.
            if (refuse) return null;
            String path = values.getAsString(MediaStore.MediaColumns.DATA);
            paths.add(path);
            // Row ids count from 1, so the first insert returns the given uri with /1 appended.
            Uri row = Uri.withAppendedPath(uri, "" + paths.size());
            // The supplier makes openOutputStream on that row open the file at the recorded DATA
            // path, so the saved bytes land where the test can decode them.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
                try {
                    return new FileOutputStream(path);
                } catch (FileNotFoundException e) {
                    // The supplier cannot throw a checked exception, so a missing file is rethrown
                    // unchecked.
                    throw new UncheckedIOException(e);
                }
            });
            return row;
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private String photoPath;

    @Before
    public void setUp() throws Exception {
        // run the Rx chains in place so each step is done when the call returns
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // 192×144 is 4:3; a 16:9 crop at full width keeps 192 × 9 / 16 = 108 rows, the height
        // asserted below.
        Bitmap photo = Bitmap.createBitmap(192, 144, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photoPath = file.getAbsolutePath();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        MediaProvider.paths.clear();
        MediaProvider.refuse = false;
    }

    @Test
    public void aFailedSaveIsToldAndTheScreenStaysOpen() {
        MediaProvider.refuse = true;
        AARandom5834753457CropPhotoActivity activity = Robolectric.buildActivity(AARandom5834753457CropPhotoActivity.class,
                new Intent().putExtra("image", photoPath)).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_done);
        // Idling runs what the failed save posted to the main looper, such as the toast.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.toast_error)));
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void doneReturnsTheSavedCropWithItsSize() throws Exception {
        Intent intent = new Intent().putExtra("image", photoPath).putExtra("pos", "0");
        AARandom5834753457CropPhotoActivity activity =
                Robolectric.buildActivity(AARandom5834753457CropPhotoActivity.class, intent).setup().get();
        // 16:9 is chosen before Done, so the crop is 192×108 rather than the whole photo.
        activity.findViewById(R.id.button16_9).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_done);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // Width and height come back as String extras under these keys.
        assertEquals("192", result.getStringExtra("myImageWight"));
        assertEquals("108", result.getStringExtra("myImageHight"));
        String saved = result.getStringExtra("image");
        assertEquals(MediaProvider.paths.get(0), saved);
        // The saved path must be the one the provider recorded, inside the crop folder and ending
        // in .jpeg.
        assertTrue(saved.startsWith(AppDirs.cropFolder.getAbsolutePath()) && saved.endsWith(".jpeg"));
        Bitmap written;
        try (FileInputStream in = new FileInputStream(saved)) {
            written = BitmapFactory.decodeStream(in);
        }
        assertEquals(192, written.getWidth());
        assertEquals(108, written.getHeight());
        int pixel = written.getPixel(96, 54);
        // JPEG is lossy, so the centre pixel is checked against thresholds rather than compared
        // with Color.BLUE.
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50 && Color.green(pixel) < 50);
    }
}
