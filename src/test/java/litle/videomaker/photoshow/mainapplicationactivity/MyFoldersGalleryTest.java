package litle.videomaker.photoshow.mainapplicationactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import common.storage.paths.AppDirs;
import litle.videomaker.photoshow.R;

@RunWith(RobolectricTestRunner.class)
public class MyFoldersGalleryTest {

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static File touch(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        return file;
    }

    @Test
    public void eachTileOpensItsScreen() {
        AARandom5834753457MyFoldersActivity activity = Robolectric.buildActivity(AARandom5834753457MyFoldersActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(6, grid.getAdapter().getCount());
        Class<?>[] screens = {ARanDom7485738VideoAlbumActivity.class, AARandom5834753457ReloadProjectVideosActivity.class,
                AARandom5834753457FolderExtractPhotosActivity.class, AARandom5834753457GalleryMp3Activity.class,
                AARandom5834753457FolderExtractPhotosActivity.class, AARandom5834753457GalleryActivity.class};
        String[] values = {null, null, "video", null, "photo", null};
        for (int i = 0; i < 6; i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            grid.performItemClick(tile, i, i);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(values[i], next.getStringExtra("value"));
        }
    }

    @Test
    public void galleryListsFolderNamesWithTheirFilesAndSharesTheTappedOne() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "shots");
        touch(dir, "b.png");
        File newest = touch(dir, "c.png");
        touch(dir, "a.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AARandom5834753457GalleryActivity.class)
                .putExtra(Intent.EXTRA_TEXT, dir.getAbsolutePath());
        AARandom5834753457GalleryActivity activity = Robolectric.buildActivity(AARandom5834753457GalleryActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.gallery_grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            assertEquals(new File(activity.paths[i]).getName(), ((TextView) tile.findViewById(R.id.tvGalleryName)).getText().toString());
        }
        grid.performItemClick(null, 0, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        Robolectric.setupContentProvider(FileProvider.class);
        InputStream in = activity.getContentResolver().openInputStream(stream);
        assertEquals(3, in.read(new byte[8]));
        in.close();
    }

    @Test
    public void galleryWithoutStorageOrWithAFileForFolderShowsAnEmptyGrid() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        AARandom5834753457GalleryActivity activity = Robolectric.buildActivity(AARandom5834753457GalleryActivity.class).setup().get();
        assertEquals(activity.getString(R.string.toast_no_sdcard), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) activity.findViewById(R.id.gallery_grid_view)).getAdapter().getCount());

        File file = touch(RuntimeEnvironment.getApplication().getCacheDir(), "not_a_folder.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AARandom5834753457GalleryActivity.class)
                .putExtra(Intent.EXTRA_TEXT, file.getAbsolutePath());
        activity = Robolectric.buildActivity(AARandom5834753457GalleryActivity.class, intent).setup().get();
        assertEquals(0, ((GridView) activity.findViewById(R.id.gallery_grid_view)).getAdapter().getCount());
    }

    @Test
    public void galleryWithoutFolderListsTheGalleryFolder() throws Exception {
        AppDirs.deleteFile(AppDirs.galleryDir);
        touch(AppDirs.galleryDir, "edited.png");
        AARandom5834753457GalleryActivity activity = Robolectric.buildActivity(AARandom5834753457GalleryActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gallery_grid_view);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("edited.png", grid.getAdapter().getItem(0));
    }

    static AARandom5834753457FolderExtractPhotosActivity extract(String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AARandom5834753457FolderExtractPhotosActivity.class).putExtra("value", value);
        AARandom5834753457FolderExtractPhotosActivity activity = Robolectric.buildActivity(AARandom5834753457FolderExtractPhotosActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void emptyExtractFolderClosesWithToastAndVideoTilesOpenThePlayer() throws Exception {
        AppDirs.deleteFile(AppDirs.extractPhotoDir);
        AppDirs.extractPhotoDir.mkdirs();
        AARandom5834753457FolderExtractPhotosActivity photos = extract("photo");
        assertEquals(photos.getString(R.string.toast_not_found_item), ShadowToast.getTextOfLatestToast());
        assertTrue(photos.isFinishing());

        AppDirs.deleteFile(AppDirs.videoDir);
        File video = touch(AppDirs.videoDir, "clip.mp4");
        AARandom5834753457FolderExtractPhotosActivity videos = extract("video");
        GridView grid = videos.findViewById(R.id.gallery_grid_view);
        assertEquals(1, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent next = shadowOf(videos).getNextStartedActivity();
        assertEquals(ARanDom7485738VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), next.getStringExtra("path"));
    }
}
