/*
 * Fills the application's folder map from the media store, then wires three lists to the shared
 * selection and keeps the count label in step with it. onCreate reads the preview extra into
 * requireMin; a new video clears the shared data and the selection before anything loads. Clicks
 * from the image grid or the selected strip go through onSelectionChanged, which flags the change,
 * refreshes both lists and updates the count. next requires at least three images, then returns to
 * the preview or opens it. The ads manager is created in onCreate, before the lifecycle methods
 * that use it.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import ads.config.loader.AdsManager;
import app.gallery.FolderAdapter;
import app.gallery.FolderImageAdapter;
import app.gallery.ItemClickListener;
import app.gallery.SelectedImageAdapter;
import app.model.ImageItem;
import common.ui.fonts.FontHelper;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;

/**
 * Picks the images of the video: the device's images by folder, tapping one adds it to the
 * selection (an image can be added more than once), the strip below removes. Next needs at least
 * three images.
 */
public class ARanDom7485738ImageSelectionActivity extends AppCompatActivity {
    /** Set by the preview when it opens this screen to change the images of its video. */
    public static final String EXTRA_FROM_PREVIEW = "from_preview";
    /** The video already has its images: the strip keeps at least three. */
    public boolean requireMin = false;

    public MA34859erMyApplication app;
    public FolderAdapter folderAdapter;
    public FolderImageAdapter folderImageAdapter;
    public SelectedImageAdapter selectedImageAdapter;
    public RecyclerView rvFolders, rvFolderImages, rvSelectedImages;
    public TextView tvSelectedCount;
    public AdsManager adsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kingdom_key_38473827_main_select_images);
        app = MA34859erMyApplication.getInstance();
        // True only when the preview opened this screen, so its selection is kept.
        requireMin = getIntent().getBooleanExtra(EXTRA_FROM_PREVIEW, false);
        if (!requireMin) {
            // a new video starts from an empty selection
            app.clearData();
            app.getSelectedImages().clear();
        }
        setupToolbar(getString(R.string.title_select_images));
        loadImages();
        initViews();
        initAds();
    }

    /** Reads the device's images into the app's folder map, keyed by folder path, newest first. */
    public final void loadImages() {
        Map<String, ArrayList<ImageItem>> folders = app.getFolderMap();
        // Cleared first so loading again never adds duplicates.
        folders.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            // With no cursor the map stays empty and initViews shows the no-images text.
            return;
        }
        try {
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // This column may be missing; -1 then makes every folder name fall back to the
            // directory name.
            int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                if (path == null) {
                    continue;
                }
                // The map key is the full folder path, so two folders with the same name stay
                // apart.
                File folder = new File(path).getAbsoluteFile().getParentFile();
                // an image already in the selection keeps its item, so its count stays right
                ImageItem item = null;
                // Matched by sourcePath, so an image whose imagePath now points at an edited copy
                // is still found. The scan runs once per media row.
                for (ImageItem selected : app.getSelectedImages()) {
                    if (path.equals(selected.sourcePath)) {
                        item = selected;
                    }
                }
                if (item == null) {
                    item = new ImageItem();
                    item.imagePath = path;
                    item.sourcePath = path;
                }
                String bucket = bucketColumn < 0 ? null : cursor.getString(bucketColumn);
                // Reset on every load; the bucket name wins over the directory name.
                item.folderName = bucket != null ? bucket : folder.getName();
                ArrayList<ImageItem> images = folders.get(folder.getPath());
                if (images == null) {
                    images = new ArrayList<>();
                    folders.put(folder.getPath(), images);
                }
                images.add(item);
            }
        } finally {
            cursor.close();
        }
    }

    public final void initViews() {
        rvFolders = findViewById(R.id.rvFolders);
        rvFolderImages = findViewById(R.id.rvFolderImages);
        rvSelectedImages = findViewById(R.id.rvSelectedImages);
        tvSelectedCount = findViewById(R.id.tvSelectedCount);

        folderImageAdapter = new FolderImageAdapter(this);
        folderImageAdapter.setListener(new ItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object item) {
                onSelectionChanged();
                // Shows the newest end of the strip after a change.
                rvSelectedImages.scrollToPosition(app.getSelectedImages().size() - 1);
            }
        });
        rvFolderImages.setLayoutManager(new GridLayoutManager(this, 4));
        rvFolderImages.setAdapter(folderImageAdapter);

        // The folder row is built only when at least one image was found.
        if (app.getFolderMap().isEmpty()) {
            findViewById(R.id.tvNoImages).setVisibility(View.VISIBLE);
        } else {
            folderAdapter = new FolderAdapter(this);
            folderAdapter.setListener(new ItemClickListener<Object>() {
                @Override
                public void onItemClick(View view, Object item) {
                    // After a folder tap, the grid re-reads its data and returns to the top.
                    folderImageAdapter.notifyDataSetChanged();
                    rvFolderImages.scrollToPosition(0);
                }
            });
            rvFolders.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvFolders.setAdapter(folderAdapter);
        }

        selectedImageAdapter = new SelectedImageAdapter(this);
        selectedImageAdapter.setClickListener(new ItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object item) {
                onSelectionChanged();
            }
        });
        rvSelectedImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSelectedImages.setAdapter(selectedImageAdapter);

        findViewById(R.id.buttonNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        // Shows the starting total, which includes images kept from the preview.
        updateCount();
    }

    /** After an add or a remove: the counts on the tiles, the strip and the total. */
    public final void onSelectionChanged() {
        // Static flag shared with other screens: the selection changed since the frames were made.
        MA34859erMyApplication.selectionChanged = true;
        folderImageAdapter.notifyDataSetChanged();
        selectedImageAdapter.notifyDataSetChanged();
        updateCount();
    }

    public final void updateCount() {
        tvSelectedCount.setText(getString(R.string.str_selected_count, app.getSelectedImages().size()));
    }

    /** Opens the preview, or goes back to it, once at least three images are selected. */
    public final void next() {
        // Two images or fewer stop here with a toast.
        if (app.getSelectedImages().size() < 3) {
            Toast.makeText(this, getString(R.string.str_select_min_images), Toast.LENGTH_SHORT).show();
            return;
        }
        // Coming from the preview, finishing returns to that preview instead of opening a new one.
        if (requireMin) {
            finish();
            return;
        }
        startActivity(new Intent(this, ARanDom7485738PreviewActivity.class));
    }

    public final void initAds() {
        LinearLayout bannerContainer = findViewById(R.id.rootAdsView);
        adsManager = new AdsManager(this);
        adsManager.showBanner(bannerContainer);
    }

    public final void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(title);
        // The title shows in the toolbar's own text view with the title font, so the action bar
        // title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        FontHelper.applyFont(this, FontHelper.titleFont, titleView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adsManager.resumeAds();
    }

    @Override
    protected void onPause() {
        // Ads are paused and destroyed before the activity's own onPause and onDestroy run.
        adsManager.pauseAds();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adsManager.destroyAds();
        super.onDestroy();
    }
}
