/*
 * Shows a grid of six shortcut folders, each opening another screen of the app, with a banner ad
 * below. The grid is filled only after the root layout has been laid out: measureGrid posts a
 * runnable that stores a quarter of the layout height in itemHeight and then builds folderItems
 * and the adapter. The click listener maps each item's numeric id, not its position, to the screen
 * it opens, so reordering the list keeps each mapping. Ads are paused, resumed and destroyed along
 * with the activity's own lifecycle.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ads.config.loader.AdsManager;
import app.core.base.gallery.FolderAdapter;
import app.core.base.project.FolderItem;
import common.ui.fonts.FontHelper;

import java.util.ArrayList;
import java.util.List;

import litle.videomaker.photoshow.R;

public class AARandom5834753457MyFoldersActivity extends AppCompatActivity {

    public GridView folderGrid;
    public AdsManager adController;
    public Toolbar toolbar;
    /**
     * Null until the runnable posted by measureGrid runs; the grid has no items before then, so a
     * tap only ever reads a filled list.
     */
    public List<FolderItem> folderItems;
    /**
     * A quarter of the root layout's height in pixels with the remainder dropped, e.g. a 1602 px
     * layout gives 400.
     */
    public int itemHeight;
    public LinearLayout mainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kingdom_key_38473827_main_folder_store);
        initUi();
        initAds();
    }

    @Override
    public void onDestroy() {
        // Ads are torn down before super.onDestroy, just as they are paused before super.onPause
        // and resumed after super.onResume.
        this.adController.destroyAds();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        this.adController.pauseAds();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.adController.resumeAds();
    }

    public final void initClickListener() {
        this.folderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switches on the id given in initFolderItems; ids 3 and 5 open the same extract
                // screen with video or photo as the value extra, and any other id does nothing.
                switch (folderItems.get(position).id) {
                    case 1:
                        openVideoAlbum();
                        return;
                    case 2:
                        openProjectVideos();
                        return;
                    case 3:
                        openFolderExtractVideos();
                        return;
                    case 4:
                        openMp3Gallery();
                        return;
                    case 5:
                        openFolderExtractPhotos();
                        return;
                    case 6:
                        openGallery();
                        return;
                    default:
                        return;
                }
            }
        });
    }

    public final void measureGrid() {
        // Runs after layout so the container height is known.
        this.mainLayout.post(new Runnable() {
            @Override
            public void run() {
                itemHeight = mainLayout.getHeight() / 4;
                // Building the items here, inside the posted runnable, keeps the adapter from
                // being created before the height is known.
                initFolderItems();
            }
        });
    }

    public final void initUi() {
        setupToolbar(getString(R.string.title_my_folder));
        this.mainLayout = findViewById(R.id.main);
        this.folderGrid = findViewById(R.id.gridView);
        // measureGrid only posts its work, so the listener below is attached before the items
        // exist; it reads folderItems at tap time, not now.
        measureGrid();
        initClickListener();
    }

    public final void initAds() {
        LinearLayout adsContainer = findViewById(R.id.rootAdsView);
        this.adController = new AdsManager(this);
        this.adController.showBanner(adsContainer);
    }

    /**
     * Each of the six items uses the same folder icon and differs only in id and title; the ids
     * must stay in step with the switch in initClickListener. Each call replaces the list and the
     * adapter.
     */
    public void initFolderItems() {
        this.folderItems = new ArrayList<>();
        this.folderItems.add(new FolderItem(1, R.drawable.random_key_484537345_dong_folder_store, getString(R.string.title_folder_video_created)));
        this.folderItems.add(new FolderItem(2, R.drawable.random_key_484537345_dong_folder_store, getString(R.string.title_folder_project_video)));
        this.folderItems.add(new FolderItem(3, R.drawable.random_key_484537345_dong_folder_store, getString(R.string.title_folder_all_video)));
        this.folderItems.add(new FolderItem(4, R.drawable.random_key_484537345_dong_folder_store, getString(R.string.title_mp3_cutter)));
        this.folderItems.add(new FolderItem(5, R.drawable.random_key_484537345_dong_folder_store, getString(R.string.title_extract_imagevideo)));
        this.folderItems.add(new FolderItem(6, R.drawable.random_key_484537345_dong_folder_store, getString(R.string.title_photo_editor)));
        this.folderGrid.setAdapter(new FolderAdapter(this, this.folderItems));
    }

    public final void setupToolbar(String title) {
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView titleToolbar = this.toolbar.findViewById(R.id.toolbar_title);
        titleToolbar.setText(title);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        FontHelper.applyFont(this, FontHelper.titleFont, titleToolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Going through onBackPressed makes the up arrow behave exactly like the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    public final void openGallery() {
        startActivity(new Intent(AARandom5834753457MyFoldersActivity.this, AARandom5834753457GalleryActivity.class));
    }

    public final void openProjectVideos() {
        startActivity(new Intent(AARandom5834753457MyFoldersActivity.this, AARandom5834753457ReloadProjectVideosActivity.class));
    }

    public final void openFolderExtractVideos() {
        // Opens the same screen as openFolderExtractPhotos; only the value extra differs.
        Intent intent = new Intent(AARandom5834753457MyFoldersActivity.this, AARandom5834753457FolderExtractPhotosActivity.class);
        intent.putExtra("value", "video");
        startActivity(intent);
    }

    public final void openVideoAlbum() {
        startActivity(new Intent(AARandom5834753457MyFoldersActivity.this, ARanDom7485738VideoAlbumActivity.class));
    }

    public final void openFolderExtractPhotos() {
        Intent intent = new Intent(AARandom5834753457MyFoldersActivity.this, AARandom5834753457FolderExtractPhotosActivity.class);
        intent.putExtra("value", "photo");
        startActivity(intent);
    }

    public final void openMp3Gallery() {
        startActivity(new Intent(AARandom5834753457MyFoldersActivity.this, AARandom5834753457GalleryMp3Activity.class));
    }
}
