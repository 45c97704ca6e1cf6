/*
 * Shows the files of one app folder in a grid, picked by the "value" intent extra: "photo" lists
 * the extract-photo folder and "video" the video folder. onCreate first reads the extra into mode
 * and title, then builds the toolbar with that title, then lists the folder on a background task
 * and passes the absolute paths and the mode to the adapter. Last, it starts a banner ad whose
 * manager the resume, pause and destroy callbacks drive. An empty or missing folder closes the
 * screen with a toast.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ads.config.loader.AdsManager;

import app.main.core.adapter.PhotoFolderAdapter;

import common.storage.paths.AppDirs;

import common.ui.fonts.FontHelper;

import java.io.File;
import java.util.ArrayList;

import litle.videomaker.photoshow.R;

public class AARandom5834753457FolderExtractPhotosActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Held for the anonymous task below, which uses it as the adapter and toast context.
     */
    public Activity activity = this;
    public PhotoFolderAdapter adapter;
    public GridView gridView;

    public File[] files;
    public Toolbar toolbar;
    public AdsManager adsManager;
    public String title;
    // 0 = extracted photos, 1 = videos
    public int mode = 0;
    public File folder = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kingdom_key_38473827_main_gallery);

        // Must run before the next two calls, since setupToolbar reads title and loadFiles reads
        // mode.
        readIntentMode();

            setupToolbar(title);

            loadFiles();

        initAds();

    }

    /**
     * The match ignores case, so "Photo" also selects mode 0; any other value leaves mode at 0 and
     * title unset.
     */
    public final void readIntentMode() {
        String value = getIntent().getStringExtra("value");
        if (value.equalsIgnoreCase("photo")) {
            mode = 0;
            title = getString(R.string.title_folder_extract_photo);
        }

        if (value.equalsIgnoreCase("video")) {
            mode = 1;
            title = getString(R.string.title_folder_all_video);
        }
    }

    public final void loadFiles() {
        gridView = findViewById(R.id.gallery_grid_view);
        gridView.setVisibility(View.VISIBLE);
        findViewById(R.id.viewPlayMp3).setVisibility(View.GONE);

        // Filled on the worker thread and read in onPostExecute on the main thread; AsyncTask
        // orders these two steps, so no locking is needed.
        final ArrayList<String> paths = new ArrayList<>();

        switch (mode) {
            case 0:
                folder = AppDirs.extractPhotoDir;
                break;
            case 1:
                folder = AppDirs.videoDir;
                break;
        }

        // Listing the folder runs off the main thread; listFiles gives null when the folder is
        // missing or unreadable, which leaves paths empty.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                files = folder.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        paths.add(files[i].getAbsolutePath());
                        String message = "item: " + i + " file:" + files[i].getName();
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);

                // Zero entries, for example from a folder not yet created, end the screen at once
                // instead of showing an empty grid.
                if (paths.size() > 0) {
                    adapter = (new PhotoFolderAdapter(activity, paths, mode));
                    gridView.setAdapter(adapter);
                } else {
                    Toast.makeText(activity, getString(R.string.toast_not_found_item), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        };

        task.execute();

    }

    /**
     * adsManager is set in initAds; this callback and the pause and destroy ones pass the
     * lifecycle on to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        adsManager.resumeAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        adsManager.pauseAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adsManager.destroyAds();
    }

    public final void initAds() {
        try {
            LinearLayout bannerContainer = findViewById(R.id.rootAdsView);

            adsManager = new AdsManager(this);
            adsManager.showBanner(bannerContainer);
        }catch(Exception e){
            Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
        }
    }

    public final void setupToolbar(String title) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Shows the up arrow; its tap arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(title);
        // Hides the built-in title so only the custom toolbar_title view shows the text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        FontHelper.applyFont(this, FontHelper.titleFont, titleView);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Goes back, then still passes the item to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
    }

}
