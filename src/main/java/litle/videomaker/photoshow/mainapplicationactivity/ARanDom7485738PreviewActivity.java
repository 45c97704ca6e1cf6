package litle.videomaker.photoshow.mainapplicationactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import ads.config.loader.AdsManager;
import app.gallery.FrameAdapter;
import app.gallery.ItemClickListener;
import app.gallery.SelectedAdapter;
import app.gallery.ThemeAdapter;
import app.gallery.ThemeAdapter2;
import app.gallery.ThemePreviewAdapter;
import app.model.ImageItem;
import common.storage.paths.AppDirs;
import common.ui.fonts.FontHelper;
import core.app.common.log.Logger;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;
import litle.videomaker.photoshow.serviceapplication.SVhsdkf3823432ImageCreatorService;

/**
 * Plays the slideshow: the frames the chosen theme made (app.videoImages), else the selected
 * images one after another, with the chosen frame over it and the music of temp.mp3 when there
 * is one. Below it the themes, the 2D themes, the frames and the selected images.
 */
public class ARanDom7485738PreviewActivity extends AppCompatActivity {
    private static final int REQUEST_ADD_TEXT = 1;
    /** Time a made frame shows (about 15 frames a second). */
    private static final int FRAME_DELAY = 66;
    /** Time a selected image shows while no theme frames are there. */
    private static final int IMAGE_DELAY = 1500;

    public MA34859erMyApplication app;
    public ImageView previewImage, previewFrame;
    public RecyclerView rvThemes, rvThemes2D, rvFrames, rvSelected;
    public ThemeAdapter2 themeAdapter2;
    public ThemeAdapter themeAdapter;
    public FrameAdapter frameAdapter;
    public SelectedAdapter selectedAdapter;
    public MediaPlayer mediaPlayer;
    public AdsManager adsManager;
    /** The chosen frame drawable, or -1 for none. */
    private int frame = -1;
    /** Position in app.videoImages. */
    private int frameIndex = 0;
    /**
     * Bound to the main looper so each tick touches the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One tick of the slideshow. Without theme frames it steps through the selected images,
     * otherwise through the frames, and showCurrent wraps either index. The delay is picked again
     * on each tick, so once frames appear in app.videoImages, play goes on at frame speed.
     */
    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            if (app.videoImages.isEmpty()) {
                app.currentIndex++;
            } else {
                frameIndex++;
            }
            showCurrent();
            handler.postDelayed(this, app.videoImages.isEmpty() ? IMAGE_DELAY : FRAME_DELAY);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kingdom_key_38473827_main_preview);
        app = MA34859erMyApplication.getInstance();
        setupToolbar(getString(R.string.title_preview));
        initViews();
        initMusic();
        initAds();
        if (app.themeMode == 0) {
            // No theme chosen yet: the preview makes the frames of the current (first) theme.
            app.themeMode = 2;
            // made from the selection as it is now, so onResume does not start it again
            MA34859erMyApplication.selectionChanged = false;
            startImageCreator();
        }
    }

    public final void initViews() {
        previewImage = findViewById(R.id.previewImage);
        previewFrame = findViewById(R.id.previewFrame);
        rvThemes = findViewById(R.id.rvThemes);
        rvThemes2D = findViewById(R.id.rvThemes2D);
        rvFrames = findViewById(R.id.rvFrames);
        rvSelected = findViewById(R.id.rvSelected);

        themeAdapter2 = new ThemeAdapter2(this);
        rvThemes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvThemes.setAdapter(themeAdapter2);
        themeAdapter = new ThemeAdapter(this);
        rvThemes2D.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvThemes2D.setAdapter(themeAdapter);
        frameAdapter = new FrameAdapter(this);
        rvFrames.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFrames.setAdapter(frameAdapter);
        selectedAdapter = new SelectedAdapter(this);
        selectedAdapter.listener = new ItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object item) {
                // checkSelection does nothing unless selectionChanged was set, so a click that
                // changed nothing leaves the preview as it is.
                checkSelection();
            }
        };
        rvSelected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSelected.setAdapter(selectedAdapter);

        findViewById(R.id.buttonAddTextVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ARanDom7485738PreviewActivity.this,
                        AARandom5834753457AddTextVideoActivity.class), REQUEST_ADD_TEXT);
            }
        });
        findViewById(R.id.buttonAddImages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ARanDom7485738PreviewActivity.this, ARanDom7485738ImageSelectionActivity.class);
                intent.putExtra(ARanDom7485738ImageSelectionActivity.EXTRA_FROM_PREVIEW, true);
                startActivity(intent);
            }
        });
    }

    /** Loops the music the project or the music screen left in temp.mp3, when there is one. */
    public final void initMusic() {
        File music = new File(AppDirs.tempFolder, "temp.mp3");
        if (!music.exists()) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(music.getAbsolutePath());
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
        } catch (IOException e) {
            Logger.log("music not played: " + e);
            // Released and set to null on failure, so the lifecycle methods skip the player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Shows the picture at the current position, with its texts, and the chosen frame over it. */
    public final void showCurrent() {
        String path = null;
        if (!app.videoImages.isEmpty()) {
            // Wraps past the end, so play loops, and keeps the index in range if the list got
            // shorter.
            frameIndex = frameIndex % app.videoImages.size();
            path = app.videoImages.get(frameIndex);
        } else {
            ArrayList<ImageItem> images = app.getSelectedImages();
            // With no frames and no images the path stays null and the preview is cleared.
            if (!images.isEmpty()) {
                app.currentIndex = app.currentIndex % images.size();
                path = images.get(app.currentIndex).imagePath;
            }
        }
        Bitmap picture = path == null ? null : decode(path);
        // Texts are drawn only on made frames, placed by frame index; the plain image slideshow
        // shows none.
        if (!app.videoImages.isEmpty()) {
            // the texts of the text screen stand on their frames of the video
            picture = ThemePreviewAdapter.drawTextFrame(this, picture, MA34859erMyApplication.textItems, frameIndex);
        }
        previewImage.setImageBitmap(picture);
        if (frame == -1) {
            previewFrame.setImageDrawable(null);
        } else {
            previewFrame.setImageResource(frame);
        }
    }

    /** The image, read at no more than twice the video size. */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Two passes: the first reads only the size, the second decodes at the sample size found.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size doubles until both sides fit within twice the video size. For a
        // 4000×3000 photo and a 1280×720 video the limits are 2560×1440: size 2 still leaves 1500
        // rows, so 4 is used and the bitmap is 1000×750.
        while (options.outWidth / options.inSampleSize > 2 * MA34859erMyApplication.videoWidth
                || options.outHeight / options.inSampleSize > 2 * MA34859erMyApplication.videoHeight) {
            options.inSampleSize *= 2;
        }
        // A file that cannot be read leaves the width at -1, so the loop does not run and this
        // decode gives null.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The frame drawable shown over the preview, or -1 for none. */
    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
        // Redraws now rather than on the next tick, which can be up to 1.5 s away.
        showCurrent();
    }

    /** Starts the slideshow again from its first picture. */
    public void resetPreview() {
        frameIndex = 0;
        app.currentIndex = 0;
        showCurrent();
    }

    /** After a theme change: both theme lists show the current choice, the preview the current picture. */
    public void refreshPreview() {
        themeAdapter.notifyDataSetChanged();
        themeAdapter2.notifyDataSetChanged();
        showCurrent();
    }

    /** A 2D theme was chosen: its frames play from the start. */
    public void onThemeSelected() {
        resetPreview();
        refreshPreview();
    }

    /**
     * When the images changed (removed here, edited, or changed on the selection screen), the list
     * shows them again and a chosen theme makes its frames again from them.
     */
    public final void checkSelection() {
        if (!MA34859erMyApplication.selectionChanged) {
            return;
        }
        // Cleared first, so later calls from onResume or the list do nothing until the selection
        // changes again.
        MA34859erMyApplication.selectionChanged = false;
        selectedAdapter.notifyDataSetChanged();
        if (app.themeMode != 0) {
            // Old frames are dropped so the preview falls back to the selected images until the
            // service has made new ones.
            app.videoImages.clear();
            startImageCreator();
        }
        resetPreview();
    }

    /** Starts the service that makes the current theme's frames into app.videoImages. */
    public final void startImageCreator() {
        Intent intent = new Intent(app, SVhsdkf3823432ImageCreatorService.class);
        intent.putExtra("selected_theme", app.getCurrentTheme());
        app.startService(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_TEXT && resultCode == RESULT_OK) {
            // the texts are saved: play the video from its start
            resetPreview();
        }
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
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        FontHelper.applyFont(this, FontHelper.titleFont, titleView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up images changed on other screens, such as the selection screen opened by
        // buttonAddImages, before the first picture is drawn.
        checkSelection();
        showCurrent();
        // onPause removes this callback, so each resume starts exactly one loop.
        handler.postDelayed(playNext, app.videoImages.isEmpty() ? IMAGE_DELAY : FRAME_DELAY);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        adsManager.resumeAds();
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(playNext);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        adsManager.pauseAds();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is released here and not in onPause, so a resume can go on with the same
        // track.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        adsManager.destroyAds();
        super.onDestroy();
    }
}
