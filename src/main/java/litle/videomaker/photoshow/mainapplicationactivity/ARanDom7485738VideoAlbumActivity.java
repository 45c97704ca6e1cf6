/*
 * Shows the device's .mp4 videos under one folder as a single-column list with a banner ad below.
 * The launching intent picks the folder. When its "value" extra is "extract", the "data" extra
 * gives the path (source 1). Otherwise the app's video directory is used (source 0), a
 * media-mounted broadcast is sent for that directory, and fromVideo records whether back should
 * reopen the launcher. onCreate order matters: readIntent sets the source, setupToolbar also loads
 * the list, the recycler view wraps that list, and setupAds creates the ads manager the lifecycle
 * callbacks use.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.storage.paths.AppDirs;
import common.ui.fonts.FontHelper;
import core.app.common.adapter.VideoAlbumAdapter;
import ads.config.loader.AdsManager;
import app.widget.GridSpacingDecoration;
import core.app.common.log.Logger;
import core.app.common.navigation.ActivityStarter;

import java.io.File;
import java.util.ArrayList;

import litle.videomaker.photoshow.R;
import litle.videomaker.photoshow.randomdatacustom.CValuemax38457234VideoData;

public class ARanDom7485738VideoAlbumActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public AdsManager adsHelper;
    public ArrayList<CValuemax38457234VideoData> videos;
    public VideoAlbumAdapter adapter;
    public String videoPath;
    public boolean fromVideo = false;

    public int source = 0;


    /**
     * Formats a byte count. si selects base 1000 with "kB" style units, otherwise base 1024 with
     * "KiB" style units. For example, 1500 with si=true gives "1.5 kB", and 2048 with si=false gives
     * "2.0 KiB".
     */
    public static String formatFileSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        // The integer part of log base unit picks the prefix. For 2,500,000 bytes with si, log is
        // about 2.13, giving 2 and "M", and 2,500,000 / 1000^2 prints "2.5 MB". Values below unit
        // have already returned, such as 999 giving "999 B".
        int log = (int) (Math.log(bytes) / Math.log(unit));
        StringBuilder sb = new StringBuilder();
        // log is at least 1 here, so log - 1 indexes the prefix string from "k" (or "K") upward.
        sb.append((si ? "kMGTPE" : "KMGTPE").charAt(log - 1));
        sb.append(si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, log), sb.toString());
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first. When opened with EXTRA_FROM_VIDEO, the
        // launcher is then started in a new task.
        super.onBackPressed();
        if (this.fromVideo) {
            Intent intent = new Intent(this, ARanDom7485738LauncherActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityStarter.start(this.toolbar, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Sets source, videoPath and fromVideo, which loadVideos and onBackPressed read later.
        readIntent();
        super.onCreate(bundle);
        setContentView(R.layout.kingdom_key_38473827_activity_movie_album);
        initViews();
        setupToolbar();
        setupRecyclerView();
        setupAds();
    }

    @Override
    public void onDestroy() {
        // adsHelper is assigned only in setupAds at the end of onCreate, so these ad callbacks
        // rely on onCreate having finished.
        this.adsHelper.destroyAds();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        this.adsHelper.pauseAds();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.adsHelper.resumeAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        // The selected item is still passed to the superclass, and its result is returned.
        return super.onOptionsItemSelected(menuItem);
    }

    public final void initViews() {
        this.toolbar = findViewById(R.id.toolbar);
        this.recyclerView = findViewById(R.id.rvVideoAlbum);
    }

    public final void setupToolbar() {
        // The list is loaded here so `videos` is filled before setupRecyclerView hands it to the
        // adapter. Running setupRecyclerView earlier would give the adapter a null list.
        loadVideos();
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView titleView = this.toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(getString(R.string.movie_album));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        FontHelper.applyFont(this, FontHelper.titleFont, titleView);
    }

    public final void setupAds() {
        this.adsHelper = new AdsManager(this);
        this.adsHelper.showBanner((LinearLayout) findViewById(R.id.rootAdsView));
    }
    public final void readIntent() {
        try {

            // If the "value" extra is absent, getStringExtra returns null and equalsIgnoreCase
            // throws. The outer catch then leaves source 0 and fromVideo false, and no broadcast
            // is sent.
            if (getIntent().getStringExtra("value").equalsIgnoreCase("extract")) {
                this.videoPath = getIntent().getStringExtra("data");
                this.source = 1;
                this.fromVideo = false;
            } else {
                this.source = 0;
                try {
                    sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(AppDirs.videoDir)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the presence of the extra matters, not its value.
                this.fromVideo = getIntent().hasExtra("EXTRA_FROM_VIDEO");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void loadVideos() {
        this.videos = new ArrayList();
        String[] projection = new String[]{"_data"};
        int i = this.source;
        String folderPath = null;
        // A source other than 0 or 1 leaves folderPath null, so the pattern becomes "%null%".
        if (i != 0) {
            if (i == 1) {
                folderPath = this.videoPath;
                Logger.log("Data: " + this.videoPath);
            }
        } else {
            folderPath = AppDirs.videoDir.getAbsolutePath();
        }
        // The path is passed as a selection argument so quotes in it cannot alter the query
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data like ?", new String[]{"%" + folderPath + "%"}, "datetaken DESC");
        // The pattern matches the folder text anywhere in the stored path, so files in subfolders
        // and in sibling folders sharing that prefix also match. Rows arrive newest first by the
        // media store's datetaken column.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    CValuemax38457234VideoData videoData = new CValuemax38457234VideoData();
                    String path = cursor.getString(0);
                    File file = new File(path);
                    videoData.videoFullPath = path;
                    videoData.videoName = file.getName();
                    // dateTaken holds the file's modification time, not the media store column the
                    // query sorts by. For a file that no longer exists, lastModified and length
                    // return 0, so the size shows "0 B".
                    videoData.dateTaken = file.lastModified();
                    videoData.setVideoSize(formatFileSize(file.length(), true));
                    // Every row builds a video object, but only paths ending in lowercase ".mp4"
                    // are kept. A null path is skipped here, although new File(path) on the
                    // earlier line already needs a non-null path.
                    if (path != null && path.endsWith(".mp4")) {
                        this.videos.add(videoData);
                    }
                } while (cursor.moveToNext());
            }
            // The cursor is closed after reading, including when it has no rows.
            cursor.close();
        }
    }
    public final void setupRecyclerView() {
        // A span count of 1 makes the grid a single-column list, spaced by the decoration's
        // dimension.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.spacing)));
        this.adapter = new VideoAlbumAdapter(this, this.videos);
        this.recyclerView.setAdapter(this.adapter);
    }
}
