/*
 * Robolectric tests that drive EditorPhotoActivity in photo mode and video mode, covering picking
 * a photo, cropping, filter packs, stickers, text and saving. setUp reports a GLES 2.0 device,
 * registers Picasso's provider and a stub MediaStore provider, fixes the screen width at 300 and
 * writes a blue 90x60 JPEG whose path the stub returns. The helper open builds the activity with
 * the "value" mode extra, and openWithPickedPhoto also answers the picker the activity starts. The
 * helper field reads private state of the activity and of GPUImage by reflection. Tests that start
 * AsyncTasks first make the executor run them inline, then idle the main looper so results posted
 * back to the UI are applied.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.editorlib.stickerView.StickerImageView;
import com.editorlib.stickerView.StickerTextView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import app.model.ImageItem;
import app.widget.ScreenMetrics;
import common.storage.paths.AppDirs;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPhotoActivityTest {
    /**
     * Static because Robolectric builds the MediaProvider instance itself, so the provider can
     * only reach the path set in setUp through a shared field.
     */
    static String pickedPath;

    /** The device's MediaStore: answers the picker's content URI with the picked file's path. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection and selection and always returns one row, so any URI under
         * the "media" authority resolves to the picked JPEG in the DATA column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{pickedPath});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * The provider is only read, so the write operations do nothing and report no rows
         * changed.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 means OpenGL ES
        // 2.0, which GPUImage checks for through ActivityManager before it renders.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // Picasso gets its context from this provider, so it has to be registered before any
        // activity loads images through Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // The editor scales the photo to this width, so the 90x60 photo is expected at 300x200.
        ScreenMetrics.screenWidth = 300;
        AppDirs.rootDir.mkdirs();
        // A single solid colour survives JPEG loss well enough that later checks can test colour
        // channels instead of exact pixels.
        Bitmap photo = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        pickedPath = file.getAbsolutePath();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the photo picker or
     * the video-mode image is already requested when this returns.
     */
    private EditorPhotoActivity open(Intent intent) {
        return Robolectric.buildActivity(EditorPhotoActivity.class, intent).setup().get();
    }

    private EditorPhotoActivity openWithPickedPhoto() {
        EditorPhotoActivity activity = open(new Intent().putExtra("value", "photo"));
        // In photo mode the activity starts the picker for a result while it is being created;
        // that pending request is answered with the content URI that MediaProvider maps to
        // pickedPath.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        return activity;
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * would not be found.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void pickedPhotoShowsAtScreenWidth() throws Exception {
        EditorPhotoActivity activity = open(new Intent().putExtra("value", "photo"));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // The path comes from the DATA column that MediaProvider returns, not from the URI itself.
        assertEquals(pickedPath, activity.imagePath);
        Bitmap shown = (Bitmap) field(activity.gpuImageView.getGPUImage(), "currentBitmap");
        // 300 / 90 scales by 10/3, so the height of 60 becomes 60 * 10 / 3 = 200.
        assertEquals(300, shown.getWidth());
        assertEquals(200, shown.getHeight());
    }

    @Test
    public void cropOpensTheCropScreenAndShowsItsResult() throws Exception {
        // AsyncTask work runs on the calling thread, so the crop result is loaded as soon as it is
        // received.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EditorPhotoActivity activity = openWithPickedPhoto();
        activity.findViewById(R.id.button_crop).performClick();
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AARandom5834753457CropPhotoActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen gets the photo as a file path in the "image" extra, not as a URI.
        assertEquals(pickedPath, crop.getStringExtra("image"));

        // the crop screen's result: its saved file and size, as strings
        Bitmap cropped = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "cropped.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The extra keys are spelled as the activity reads them, and the size goes as strings, not
        // ints.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("image", file.getAbsolutePath())
                .putExtra("myImageWight", "80").putExtra("myImageHight", "60"));
        // Runs the UI work posted after the crop result was loaded, so the layout size and the
        // shown bitmap are up to date.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, activity.fullImageLayout.getLayoutParams().width);
        assertEquals(224, activity.fullImageLayout.getLayoutParams().height);
        Bitmap shown = (Bitmap) field(activity.gpuImageView.getGPUImage(), "currentBitmap");
        // A red centre pixel shows that the cropped file replaced the blue photo in the GPU view.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void cropBeforeAnyPhotoClosesTheCropScreen() {
        EditorPhotoActivity activity = open(new Intent().putExtra("value", "photo"));
        shadowOf(activity).getNextStartedActivityForResult(); // the photo picker, left unanswered
        activity.findViewById(R.id.button_crop).performClick();
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // With no photo picked, the crop intent still starts, and the crop activity finishes
        // itself during setup.
        assertTrue(Robolectric.buildActivity(AARandom5834753457CropPhotoActivity.class, crop).setup().get().isFinishing());
    }

    @Test
    public void filterTapAppliesThatFiltersToneCurve() throws Exception {
        EditorPhotoActivity activity = open(new Intent().putExtra("value", "photo"));
        activity.findViewById(R.id.button_add_filter).performClick();
        // The filter button swaps in the filter panel, which starts at the pack list.
        assertEquals(View.VISIBLE, activity.filterRootLayout.getVisibility());

        // A pack tap hides the pack list and fills the filter grid with that pack's filters, 10
        // for pack index 1.
        activity.packGrid.row.getChildAt(1).performClick();
        assertEquals(View.GONE, activity.packGrid.getVisibility());
        assertEquals(10, activity.filterGrid.row.getChildCount());
        activity.filterGrid.row.getChildAt(3).performClick();

        // pack2_4.acv: the master curve runs (0,0) (128,106) (255,255)
        assertSame(activity.acvFilter, activity.gpuImageView.getFilter());
        assertTrue(activity.acvFilter instanceof GPUImageToneCurveFilter);
        // GPUImageToneCurveFilter keeps its RGB master curve as points scaled to 0..1, so the
        // curve values from the file are divided by 255.
        PointF[] master = (PointF[]) field(activity.acvFilter, "rgbCompositeControlPoints");
        assertEquals(3, master.length);
        assertEquals(128 / 255f, master[1].x, 0.001f);
        assertEquals(106 / 255f, master[1].y, 0.001f);

        // back from a pack's filters returns to the pack list
        activity.filterBackButton.performClick();
        // The filter grid is hidden and the pack list shows again, while the filter panel stays
        // open.
        assertEquals(View.VISIBLE, activity.packGrid.getVisibility());
        assertEquals(View.GONE, activity.filterGrid.getVisibility());
    }

    @Test
    public void backFromThePackListLeavesTheFilterPanel() {
        EditorPhotoActivity activity = open(new Intent().putExtra("value", "photo"));
        activity.findViewById(R.id.button_add_filter).performClick();
        // At the pack list level the back button closes the whole filter panel and shows the root
        // controls again.
        activity.filterBackButton.performClick();
        assertEquals(View.VISIBLE, activity.rootControlLayout.getVisibility());
        assertEquals(View.GONE, activity.filterRootLayout.getVisibility());
    }

    @Test
    public void stickerAndTextShowOnlyTheTappedOnesControls() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EditorPhotoActivity activity = open(new Intent().putExtra("value", "photo"));
        activity.findViewById(R.id.button_add_sticker).performClick();
        // Four sticker categories; the tap on index 1 loads a category whose assets lie under
        // stickers/pack2.
        assertEquals(4, activity.categoryGrid.row.getChildCount());
        activity.categoryGrid.row.getChildAt(1).performClick();
        // The sticker list loads in an AsyncTask that runs inline, but its grid is filled by work
        // posted to the main looper, so this idle has to come before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.categoryGrid.getVisibility());
        assertEquals(3, activity.itemGrid.row.getChildCount());
        assertEquals("file:///android_asset/stickers/pack2/sticker_1.png", activity.stickerItems.get(0).getDrawableOriginal());

        activity.itemGrid.row.getChildAt(0).performClick();
        // Each sticker tapped in the item grid is added to stickerViews and put in stickerLayout.
        StickerImageView sticker = activity.stickerViews.get(0);
        assertSame(activity.stickerLayout, sticker.getParent());

        activity.findViewById(R.id.button_add_text).performClick();
        Intent addText = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AARandom5834753457AddTextPhotoActivity.class.getName(), addText.getComponent().getClassName());
        // The text screen's result gives the text, colour, size and font asset path that the
        // StickerTextView is built from.
        shadowOf(activity).receiveResult(addText, Activity.RESULT_OK, new Intent().putExtra("Text", "Hello")
                .putExtra("Color", Color.RED).putExtra("Size", 40).putExtra("Font", "fonts/my_font_custom_text_003.ttf"));
        StickerTextView text = activity.textViews.get(0);
        assertSame(activity.textLayout, text.getParent());
        assertEquals("Hello", ((TextView) text.mainView).getText().toString());
        assertEquals(Color.RED, ((TextView) text.mainView).getCurrentTextColor());
        // New stickers and texts start with their controls hidden.
        assertFalse(sticker.isControlItemsShown() || text.isControlItemsShown());

        // A tap shows the controls of the tapped view and hides those of every other sticker or
        // text, and a second tap on the same view hides them again.
        sticker.performClick();
        assertTrue(sticker.isControlItemsShown());
        assertFalse(text.isControlItemsShown());
        text.performClick();
        assertTrue(text.isControlItemsShown());
        assertFalse(sticker.isControlItemsShown());
        text.performClick();
        assertFalse(text.isControlItemsShown());
    }

    private static void touch(View layer, int action, float x, float y) {
        // Events go to the layer, not to a sticker, so the layer itself has to route a touch to
        // the sticker under the point; both times are 0 and no meta keys are set.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        layer.dispatchTouchEvent(event);
        // Obtained events come from a shared pool and are handed back after dispatch.
        event.recycle();
    }

    @Test
    public void stickersMeasureTheirPictureAndATapReachesTheOneUnderIt() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EditorPhotoActivity activity = open(new Intent().putExtra("value", "photo"));
        activity.findViewById(R.id.button_add_sticker).performClick();
        activity.categoryGrid.row.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.itemGrid.row.getChildAt(0).performClick();
        activity.itemGrid.row.getChildAt(1).performClick();
        // The second item tap also posts layout work, which is run before the sizes are read.
        shadowOf(Looper.getMainLooper()).idle();

        StickerImageView first = activity.stickerViews.get(0), second = activity.stickerViews.get(1);
        for (StickerImageView sticker : activity.stickerViews) {
            // Each sticker is as wide and as tall as its picture plus its delete button, and its
            // border matches the picture's width.
            assertEquals(sticker.mainView.getWidth() + sticker.deleteButton.getWidth(), sticker.getWidth());
            assertEquals(sticker.mainView.getHeight() + sticker.deleteButton.getHeight(), sticker.getHeight());
            assertEquals(sticker.mainView.getWidth(), sticker.border.getWidth());
        }
        float x = activity.stickerLayout.getWidth() / 2f, y = activity.stickerLayout.getHeight() / 2f;
        // The first sticker is placed centred in the layer, within one pixel.
        assertEquals(x, first.getX() + first.getWidth() / 2f, 1);
        // the second, on top, is dragged off the first; then a tap on the first reaches it
        touch(activity.stickerLayout, MotionEvent.ACTION_DOWN, x, y);
        // The move is a full sticker width, so the dragged sticker no longer covers the centre
        // point where the next tap lands.
        touch(activity.stickerLayout, MotionEvent.ACTION_MOVE, x + second.getWidth(), y);
        touch(activity.stickerLayout, MotionEvent.ACTION_UP, x + second.getWidth(), y);
        touch(activity.stickerLayout, MotionEvent.ACTION_DOWN, x, y);
        touch(activity.stickerLayout, MotionEvent.ACTION_UP, x, y);
        // Only the sticker under the tap shows its controls.
        assertTrue(first.isControlItemsShown());
        assertFalse(second.isControlItemsShown());
    }

    private static Bitmap decode(File file) throws Exception {
        // Decodes the whole saved file so that its size and pixels can be checked.
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void photoModeDoneAsksThenSavesJpegIntoGalleryAndOpensIt() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EditorPhotoActivity activity = openWithPickedPhoto();
        // In photo mode Done opens a confirmation dialog before anything is written.
        shadowOf(activity).clickMenuItem(R.id.action_done);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The dialog names the gallery folder the file will go to.
        assertTrue(message.contains(AppDirs.galleryDir.getAbsolutePath()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the UI work posted by the save task, which includes starting the gallery and
        // finishing the editor.
        shadowOf(Looper.getMainLooper()).idle();

        // Only IMG_*.jpg files are counted, so a single match means exactly one save produced a
        // file with that name.
        File[] saved = AppDirs.galleryDir.listFiles((dir, name) -> name.startsWith("IMG_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        Bitmap image = decode(saved[0]);
        // The saved image is rendered from the on-screen layout, so its width is the layout's
        // width, not the photo's 90 px.
        assertEquals(activity.fullImageLayout.getWidth(), image.getWidth());
        // The threshold rather than exact equality allows for JPEG loss in the blue colour.
        assertTrue(Color.blue(image.getPixel(image.getWidth() / 2, image.getHeight() / 2)) > 200);
        assertEquals(AARandom5834753457GalleryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After a save the gallery opens and the editor finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnwritableSaveFolderIsToldAndTheEditorStays() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File gallery = AppDirs.galleryDir, notAFolder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "file");
        notAFolder.createNewFile();
        // A plain file in place of the gallery folder makes writing into it fail.
        AppDirs.galleryDir = notAFolder;
        try {
            EditorPhotoActivity activity = openWithPickedPhoto();
            shadowOf(activity).clickMenuItem(R.id.action_done);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Matches only the start of the toast, since the error text may carry more after it.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.toast_error)));
            // On a failed save the editor stays open, so the edit is not lost.
            assertFalse(activity.isFinishing());
        } finally {
            // Resets the static folder so it is not left pointing at the plain file.
            AppDirs.galleryDir = gallery;
        }
    }

    @Test
    public void videoModeSaveReplacesTheSelectedImage() throws Exception {
        MA34859erMyApplication app = MA34859erMyApplication.getInstance();
        // The edited image is index 1 in the app-wide selection list, which matches the "pos"
        // extra given as a string below.
        for (String path : new String[]{"/a.jpg", pickedPath}) {
            ImageItem item = new ImageItem();
            item.imagePath = path;
            app.getSelectedImages().add(item);
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Video mode takes the image path and list position from extras and starts no picker.
        EditorPhotoActivity activity = open(new Intent().putExtra("value", "video")
                .putExtra("image", pickedPath).putExtra("pos", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        // In video mode Done saves straight away, and this test clicks no dialog before checking
        // the result.
        shadowOf(activity).clickMenuItem(R.id.action_done);
        shadowOf(Looper.getMainLooper()).idle();

        // The selected entry's path is replaced by a temp_ file written in the gallery folder.
        File edited = new File(app.getSelectedImages().get(1).imagePath);
        assertEquals(AppDirs.galleryDir, edited.getParentFile());
        assertTrue(edited.getName().startsWith("temp_"));
        // The saved height follows the on-screen layout, as in photo mode.
        assertEquals(activity.fullImageLayout.getHeight(), decode(edited).getHeight());
        // Entries other than the edited position stay unchanged.
        assertEquals("/a.jpg", app.getSelectedImages().get(0).imagePath);
        assertTrue(activity.isFinishing());
    }
}
