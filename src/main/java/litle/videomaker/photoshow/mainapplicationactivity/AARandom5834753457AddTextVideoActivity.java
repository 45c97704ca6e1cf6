/*
 * Lets the user attach captions to a slideshow video and choose the frame span each caption
 * covers. onCreate sizes the timeline from the shared application's selected images. The add
 * button or the menu opens a text dialog, whose Next button passes a new TextItem to a frame-range
 * dialog. That dialog's Done button appends the item to the static
 * MA34859erMyApplication.textItems list and reloads the TextFrameAdapter. Finished captions stay
 * in that shared list, because the Save menu item returns only RESULT_OK with an empty Intent,
 * while the ad manager follows the activity lifecycle.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.libshsj492385.rangebar.Rbar345234RangeBar;
import com.libshsj492385.rangebar.RangeBarLitle;

import ads.config.loader.AdsManager;
import app.gallery.TextFrameAdapter;
import app.video.text.model.TextItem;

import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;
import litle.videomaker.photoshow.domasktovideo.FinalMaskBitmap3D;

public class AARandom5834753457AddTextVideoActivity extends AppCompatActivity implements View.OnClickListener {
    public MA34859erMyApplication app;
    public TextFrameAdapter adapter;
    public ImageView addButton;
    public Toolbar toolbar;
    public Activity activity = this;
    public ListView textList;
    public AdsManager adManager;
    /**
     * Number of gaps between selected images, that is the image count minus one; onCreate requires
     * it to be at least 2.
     */
    public int segmentCount = 0;
    /**
     * Last frame offered by every range bar and by the adapter, computed once in onCreate from
     * segmentCount.
     */
    public int maxFrames = 0;

    /**
     * In the shown code, initViews registers this listener only on the add button.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.buttonAddText) {
            showAddTextDialog();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kingdom_key_38473827_main_text_video);
        setupToolbar(getString(R.string.toolbar_add_text_video));
        initAds();
        this.app = MA34859erMyApplication.getInstance();
        // Because segmentCount is one less than the image count, fewer than three selected images
        // trigger the toast and finish below.
        this.segmentCount = this.app.getSelectedImages().size() - 1;
        if (this.segmentCount < 2) {
            Toast.makeText(this.activity, getString(R.string.str_str_min_image), Toast.LENGTH_SHORT).show();
            // finish() only schedules closing, so the maxFrames computation and initViews below
            // still run for this instance.
            finish();
        }
        // Each segment contributes framesPerTransition frames plus 8 more. With 5 images,
        // segmentCount is 4 and maxFrames is 4 × framesPerTransition + 32. The int cast drops any
        // fractional part before the multiplication.
        this.maxFrames = (((int) FinalMaskBitmap3D.framesPerTransition) * this.segmentCount) + (this.segmentCount * 8);
        initViews();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dong_menu_addtext, menu);
        return true;
    }

    public void onDestroy() {
        super.onDestroy();
        this.adManager.destroyAds();
    }

    /**
     * Each branch acts and then still falls through to super, so the items handled here also get
     * the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            // The result Intent carries no extras; the captions remain in the shared static
            // textItems list.
            setResult(RESULT_OK, new Intent());
            finish();
        }
        if (id == R.id.action_add_text) {
            showAddTextDialog();
        }
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();
        this.adManager.pauseAds();
    }

    public void onResume() {
        super.onResume();
        this.adManager.resumeAds();
    }

    /**
     * First step of a two-step add: this dialog only collects the caption and hands a fresh
     * TextItem to showFrameRangeDialog. Nothing reaches the shared list until that second dialog's
     * Done button is pressed.
     */
    public final void showAddTextDialog() {
        final Dialog dialog = new Dialog(this.activity);
        dialog.setTitle(getString(R.string.str_title_add_text));
        dialog.setContentView(R.layout.kingdom_key_38473827_dialog_custom_add_text);
        final TextView addText = dialog.findViewById(R.id.add_txt);
        TextView buttonOK = dialog.findViewById(R.id.buttonDone);
        buttonOK.setText(getString(R.string.str_next));
        buttonOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                TextItem textItem = new TextItem();
                String content = addText.getText().toString();
                // An empty field is stored as the literal text "Empty", so the range dialog and
                // the list still have a caption to display.
                if (content.equalsIgnoreCase(null) || content.equalsIgnoreCase("")) {
                    content = "Empty";
                }
                textItem.setText(content);
                AARandom5834753457AddTextVideoActivity.this.showFrameRangeDialog(textItem);
            }
        });
        dialog.show();
    }

    public final void initViews() {
        this.addButton = findViewById(R.id.buttonAddText);
        this.addButton.setOnClickListener(this);
        this.textList = findViewById(R.id.listViewText);
        // The adapter is sized by maxFrames, so initViews must run after onCreate has computed it.
        this.adapter = new TextFrameAdapter(this.activity, this.maxFrames, R.layout.kingdom_key_38473827_item_resize_text);
        this.textList.setAdapter(this.adapter);
        // The same reload runs again after each new caption is appended in showFrameRangeDialog.
        this.adapter.reloadItems();
    }

    public final void initAds() {
        try {
            LinearLayout adsRoot = findViewById(R.id.rootAdsView);
            this.adManager = new AdsManager(this);
            this.adManager.showBanner(adsRoot);
        } catch (Exception ex) {
            Toast.makeText(getApplication(), getString(R.string.toast_error) + ex, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the list when the shared textItems list has any entry and shows the add button
     * otherwise, so the two views are never visible at the same time.
     */
    public void refreshListVisibility() {
        if (MA34859erMyApplication.textItems.size() > 0) {
            this.textList.setVisibility(View.VISIBLE);
            this.addButton.setVisibility(View.GONE);
            return;
        }
        this.textList.setVisibility(View.GONE);
        this.addButton.setVisibility(View.VISIBLE);
    }

    public final void setupToolbar(String title) {
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView toolbarTitle = this.toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        common.ui.fonts.FontHelper.applyFont(this, common.ui.fonts.FontHelper.titleFont, toolbarTitle);
    }

    /**
     * The dialog is non-cancelable and full-screen, and its only exit is Done, which always
     * appends textItem to the shared list. The editable bar spans 0 to maxFrames and starts at the
     * item's current frames. Below it, one disabled bar per existing caption shows the spans
     * already in use.
     */
    public final void showFrameRangeDialog(final TextItem textItem) {
        final Dialog dialog = new Dialog(this.activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.setCancelable(false);
        dialog.setTitle(getString(R.string.str_title_dialog_frame));
        dialog.setContentView(R.layout.kingdom_key_38473827_dialog_cuttom_rangerbar);
        final LinearLayout layRootRangers = dialog.findViewById(R.id.rootRangers);
        final TextView textContent = dialog.findViewById(R.id.tvContentSelect);
        textContent.setText(textItem.getText());
        Rbar345234RangeBar rangeBar = dialog.findViewById(R.id.rangebar1);
        rangeBar.setBarColor(Color.BLACK);
        rangeBar.setTickColor(Color.TRANSPARENT);
        rangeBar.setPinTextColor(Color.WHITE);
        rangeBar.setPinColor(-16720385);
        rangeBar.setConnectingLineColor(-2993085);
        rangeBar.setSelectorColor(-2993085);
        rangeBar.setSelectorBoundaryColor(13784131);
        rangeBar.setTickEnd((float) this.maxFrames);
        rangeBar.setTickStart(0.0f);
        rangeBar.setRangePinsByValue((float) textItem.getStartFrame(), (float) textItem.getEndFrame());
        final TextView startIndexView = dialog.findViewById(R.id.leftIndexValue);
        final TextView endIndexView = dialog.findViewById(R.id.rightIndexValue);
        startIndexView.setText(String.format(this.activity.getString(R.string.str_title_start_frame), new Object[]{"" + textItem.getStartFrame()}));
        endIndexView.setText(String.format(this.activity.getString(R.string.str_title_end_frame), new Object[]{"" + textItem.getEndFrame()}));
        rangeBar.setOnRangeBarChangeListener(new Rbar345234RangeBar.OnRangeBarChangeListener() {
            // The pin indices, not the string pin values, become the frame bounds. The item is
            // changed live, so its frames are whatever the pins last showed when Done is pressed.
            public void onRangeChanged(Rbar345234RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
                startIndexView.setText(String.format(AARandom5834753457AddTextVideoActivity.this.activity.getString(R.string.str_title_start_frame), new Object[]{"" + leftPinIndex}));
                endIndexView.setText(String.format(AARandom5834753457AddTextVideoActivity.this.activity.getString(R.string.str_title_end_frame), new Object[]{"" + rightPinIndex}));
                textItem.setStartFrame(leftPinIndex);
                textItem.setEndFrame(rightPinIndex);
            }
        });
        // Read-only bars showing the ranges of the texts already added
        for (int i = 0; i < MA34859erMyApplication.textItems.size(); i++) {
            TextView text = new TextView(this.activity);
            text.setTextColor(-2013265920);
            text.setMaxLines(1);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setPadding(10, 0, 10, 0);
            text.setText(MA34859erMyApplication.textItems.get(i).getText());
            RangeBarLitle litle = new RangeBarLitle(this.activity);
            // These reference bars are disabled so they cannot be dragged. The item being edited
            // is not yet in the list, so it never appears among them.
            litle.setEnabled(false);
            litle.setTickInterval(1.0f);
            litle.setBarColor(-2013265920);
            litle.setTickColor(Color.TRANSPARENT);
            litle.setPinTextColor(-1996488705);
            litle.setPinColor(-2013209089);
            litle.setConnectingLineColor(-1999481789);
            litle.setSelectorColor(-1999481789);
            litle.setSelectorBoundaryColor(13784131);
            litle.setTickEnd((float) this.maxFrames);
            litle.setTickStart(0.0f);
            litle.setRangePinsByValue((float) MA34859erMyApplication.textItems.get(i).getStartFrame(), (float) MA34859erMyApplication.textItems.get(i).getEndFrame());
            layRootRangers.addView(text);
            layRootRangers.addView(litle);
        }
        dialog.findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // textItems is a static list reached through the app instance. The new item is
                // appended without any check against the ranges of the existing captions.
                AARandom5834753457AddTextVideoActivity.this.app.textItems.add(textItem);
                AARandom5834753457AddTextVideoActivity.this.adapter.reloadItems();
            }
        });
        dialog.show();
    }
}
