package litle.videomaker.photoshow.mainapplicationactivity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Locale;

import ads.config.loader.AdsManager;
import ads.config.loader.ExtraItem;
import app.gallery.ImageGridAdapter;
import app.model.GridItem;
import app.widget.ScreenMetrics;
import common.storage.paths.AppDirs;
import common.ui.fonts.FontHelper;
import litle.videomaker.photoshow.R;
import litle.videomaker.photoshow.inappbilling.PurchaseItemActivity;

/**
 * Home screen: a banner, the native ad and a grid of tiles, one for each part of the app. Each tile
 * moves on through the ads manager, which may show a full-screen ad first.
 */
public class ARanDom7485738LauncherActivity extends AppCompatActivity {
    public AdsManager adsManager;
    public GridView gridView;
    public ArrayList<GridItem> gridItems = new ArrayList<>();
    /** The screen each tile opens, in tile order. */
    public Class[] tileScreens = {ARanDom7485738ImageSelectionActivity.class, EditorPhotoActivity.class,
            AARandom5834753457MyFoldersActivity.class, ARanDom7485738SettingAppActiviy.class, PurchaseItemActivity.class};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language must be in place before any string of the layout is read.
        applySavedLanguage();
        setContentView(R.layout.kingdom_key_38473827_main_launcher);
        // Runs before the grid adapter is made, since the tiles are measured from these sizes.
        setScreenMetrics();
        AppDirs.createDirs();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.app_name));
        FontHelper.applyFont(this, FontHelper.titleFont, title);

        adsManager = new AdsManager(this);
        adsManager.initInterstitial();
        adsManager.showBanner((LinearLayout) findViewById(R.id.rootAdsView));
        adsManager.loadAdmobNativeAd(this, null);

        // Tiles go in the same order as tileScreens: openTile picks the screen by grid position,
        // so adding, removing or moving a tile needs the same change there.
        addTile(R.drawable.launcher_tile_create_video, R.string.launcher_create_video);
        addTile(R.drawable.launcher_tile_photo_editor, R.string.title_photo_editor);
        addTile(R.drawable.launcher_tile_my_folders, R.string.launcher_my_folders);
        addTile(R.drawable.launcher_tile_settings, R.string.title_setting_app);
        addTile(R.drawable.launcher_tile_pro_version, R.string.launcher_pro_version);
        gridView = findViewById(R.id.gridView);
        gridView.setAdapter(new ImageGridAdapter(this, gridItems));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                openTile(position);
            }
        });
    }

    public void addTile(int thumb, int title) {
        GridItem item = new GridItem();
        item.thumb = thumb;
        item.title = getString(title);
        gridItems.add(item);
    }

    /** Opens the screen of the tile at that position; the photo editor opens in photo mode. */
    public void openTile(int position) {
        ArrayList<ExtraItem> extras = new ArrayList<>();
        // Only the editor tile gets an extra; the other screens open with an empty list.
        if (tileScreens[position] == EditorPhotoActivity.class) {
            ExtraItem extra = new ExtraItem();
            extra.setKey("value");
            extra.setValue("photo");
            extras.add(extra);
        }
        // The manager opens the screen itself, after any full-screen ad, so nothing here starts an
        // activity directly.
        adsManager.showInterstitial(this, tileScreens[position], extras);
    }

    /**
     * Applies the language chosen in the settings (English until one is chosen). Codes are
     * resource qualifiers such as "hi" or "pt-rBR".
     */
    public void applySavedLanguage() {
        String language = ARanDom7485738SettingAppActiviy.loadLanguage(this);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // A code with "-r" is split into two letters of language and the region after "-r":
        // "pt-rBR" gives language "pt" and region "BR". Any other code is taken whole as the
        // language.
        configuration.locale = language.contains("-r") ? new Locale(language.substring(0, 2), language.substring(4)) : new Locale(language);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Fills the screen sizes the grids and tiles are measured from. */
    public void setScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenMetrics.screenWidth = metrics.widthPixels;
        // Min and max do not depend on orientation: a 1080×1920 screen gives 1080 and 1920 whether
        // it is held upright or sideways.
        ScreenMetrics.minSize = Math.min(metrics.widthPixels, metrics.heightPixels);
        ScreenMetrics.maxSize = Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    @Override
    public void onResume() {
        super.onResume();
        adsManager.resumeAds();
    }

    @Override
    public void onPause() {
        // Ads are paused before the activity's own pause and destroyed before its own destroy, the
        // reverse of the order in onResume.
        adsManager.pauseAds();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        adsManager.destroyAds();
        super.onDestroy();
    }
}
