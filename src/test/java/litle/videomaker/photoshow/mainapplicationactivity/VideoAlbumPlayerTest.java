package litle.videomaker.photoshow.mainapplicationactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.storage.paths.AppDirs;
import core.app.common.adapter.VideoAlbumAdapter;
import litle.videomaker.photoshow.R;

@RunWith(RobolectricTestRunner.class)
public class VideoAlbumPlayerTest {

    /** The device's MediaStore video table, as an SQLite table the query runs on. */
    public static class MediaProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE video (_data TEXT, datetaken INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("video", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("video", null, values);
            return uri;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static void addVideo(MediaProvider provider, String path, long taken) {
        ContentValues row = new ContentValues();
        row.put("_data", path);
        row.put("datetaken", taken);
        provider.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Test
    public void albumListsOnlyMp4OfTheVideoFolderNewestFirstAndPlaysATap() {
        MediaProvider provider = Robolectric.setupContentProvider(MediaProvider.class, "media");
        String dir = AppDirs.videoDir.getAbsolutePath();
        addVideo(provider, dir + "/old.mp4", 1000);
        addVideo(provider, dir + "/clip.3gp", 3000);
        addVideo(provider, "/sdcard/DCIM/camera.mp4", 4000);
        addVideo(provider, dir + "/new.mp4", 2000);

        ARanDom7485738VideoAlbumActivity activity = Robolectric.buildActivity(ARanDom7485738VideoAlbumActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvVideoAlbum);
        VideoAlbumAdapter adapter = (VideoAlbumAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        VideoAlbumAdapter.VideoHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("new.mp4", row.name.getText().toString());
        row.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ARanDom7485738VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(dir + "/new.mp4", next.getStringExtra("path"));
    }

    @Test
    public void backFromAVideoGoesToTheLauncher() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ARanDom7485738VideoAlbumActivity.class)
                .putExtra("value", "video").putExtra("EXTRA_FROM_VIDEO", true);
        ARanDom7485738VideoAlbumActivity activity = Robolectric.buildActivity(ARanDom7485738VideoAlbumActivity.class, intent).setup().get();
        activity.onBackPressed();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ARanDom7485738LauncherActivity.class.getName(), next.getComponent().getClassName());
    }
}
