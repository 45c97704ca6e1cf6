/*
 * Lists a folder's files in a grid, in reverse name order, and shares a tapped file through a
 * chooser. The folder path comes from the EXTRA_TEXT intent extra. If reading it fails, the app
 * gallery folder is used when external storage is mounted, and otherwise nothing is listed. Paths
 * and names are read once in onCreate into two parallel arrays that the adapter and the click
 * handler index by grid position. A banner ad is set up after the views, and its manager follows
 * the resume, pause and destroy callbacks.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import ads.config.loader.AdsManager;

import app.main.core.adapter.GalleryAdapter;

import common.storage.paths.AppDirs;

import common.ui.fonts.FontHelper;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import litle.videomaker.photoshow.R;

public class AARandom5834753457GalleryActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public GalleryAdapter adapter;
    public GridView gridView;
    public File[] files;

    public String[] paths = new String[0];
    public String[] names = new String[0];
    public File folder;
    public AdsManager adsManager;
    public ImageView blurLayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kingdom_key_38473827_main_gallery);
        setupToolbar("Gallery");
        initViews();

        initAds();

        blurLayer = findViewById(R.id.BackgroundBlurLayer);
        blurLayer.setImageResource(R.drawable.random_key_484537345_dong_imgae_blur_background);
        try{
            // A missing extra gives null, and new File(null) throws NullPointerException, which
            // lands in the catch below.
            final String value = this.getIntent().getStringExtra(Intent.EXTRA_TEXT);
            folder = new File(value);
            // Creates the folder if it does not exist yet, so the listing below can find it on
            // first use.
            folder.mkdirs();
        }catch(Exception e){
            e.printStackTrace();
            // Any failure above, a null extra included, is handled as a storage check: unmounted
            // storage leaves folder null and shows a toast, while mounted storage falls back to
            // the gallery folder.
            String externalStorageState = Environment.getExternalStorageState();
            boolean mounted = externalStorageState.equals(Environment.MEDIA_MOUNTED);
            if(!mounted){
                Toast.makeText(this, getString(R.string.toast_no_sdcard), Toast.LENGTH_LONG).show();
            } else {
                folder = AppDirs.galleryDir;
                folder.mkdirs();
            }
        }

        // No folder (storage not mounted), a path that is not a directory or an unreadable one
        // gives no listing, and the grid stays empty.
        files = folder == null ? null : folder.listFiles();
        if(files != null){
            paths = new String[files.length];
            names = new String[files.length];
            for(int i=0;i<files.length;i++)
            {
                paths[i]=files[i].getAbsolutePath();
                names[i]=files[i].getName();
            }
        }

        // Both arrays are sorted on their own yet stay aligned: every path is the same folder
        // prefix plus the name, so paths sort exactly as names do. Example: a.png and b.png become
        // b.png, a.png in both, so position 0 holds the path and the name of b.png.
        Arrays.sort(paths, Collections.reverseOrder());
        Arrays.sort(names, Collections.reverseOrder());

        adapter = new GalleryAdapter(getApplicationContext(), paths,names);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds a content uri through the FileProvider whose authority is the package
                // name plus ".fileprovider"; position indexes paths, which matches the order the
                // adapter was given.
                Uri uri= FileProvider.getUriForFile(AARandom5834753457GalleryActivity.this, getPackageName() + ".fileprovider", new File(paths[position]));

                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Sends the tapped file as a content uri the receiving app may read, with type
                // image/png, through a chooser titled "Share".
                startActivity(Intent.createChooser(intent, "Share"));
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        adsManager.resumeAds();
        // Refreshes the grid from the same arrays; files added to the folder after onCreate do not
        // appear, since the listing happens only there.
        adapter.notifyDataSetChanged();
        gridView.setAdapter(adapter);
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

    /**
     * Runs before the folder is read in onCreate, so gridView is set before the adapter is
     * attached to it.
     */
    public final void initViews() {
        LinearLayout mp3Panel = findViewById(R.id.viewPlayMp3);
        // Set visibility to GONE
        mp3Panel.setVisibility(View.GONE);
        gridView = findViewById(R.id.gallery_grid_view);
        blurLayer = findViewById(R.id.BackgroundBlurLayer);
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

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(title);
        // Hides the built-in title so only the custom toolbar_title view shows the text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        FontHelper.applyFont(this, FontHelper.titleFont, titleView);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen, then the item still goes to super.
        if(item.getItemId() == android.R.id.home){finish();}


        return super.onOptionsItemSelected(item);
    }

}
