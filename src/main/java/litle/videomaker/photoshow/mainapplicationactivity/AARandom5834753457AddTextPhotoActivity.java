/*
 * Shows an editor in which the user styles a line of text and gets it back as an activity result.
 * Values from an optional starting Intent (Text, Color, Font) seed the preview TextView and the
 * textColor and fontPath fields. A text dialog, a color picker, a font list and a size seek bar
 * each update the preview and the field that matches it. The done menu item returns Text, Color,
 * Size and Font to the caller, and the banner in adBanner follows the activity's pause, resume and
 * destroy calls.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ads.config.loader.AdsManager;
import app.gallery.FontAdapter;

import common.ui.fonts.FontHelper;
import ui.widget.colorpicker.ColorPickerDialog;

import litle.videomaker.photoshow.R;

public class AARandom5834753457AddTextPhotoActivity extends AppCompatActivity {

    public TextView previewText;
    public LinearLayout fontLayout;
    public LinearLayout colorLayout;
    public ImageView backgroundImage;
    /**
     * Kept apart from the preview so the picker can start from it and so it can be returned on
     * done.
     */
    public int textColor = Color.BLACK;
    /**
     * Used as a size in sp units, both as the starting seek bar position and as the returned Size;
     * the seek bar limits it to 0–300.
     */
    public int textSize = 70;
    public Activity hostActivity = this;
    /**
     * Stays null unless a Font extra arrives or a font is picked, so the returned Font extra may
     * be null.
     */
    public String fontPath = null;
    public AdsManager adBanner;

    public Toolbar toolbar;

    public SeekBar sizeSeekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flags are set before super.onCreate and
        // setContentView, because a window feature requested after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kingdom_key_38473827_main_text_image);

        // The toolbar is set up before initViews, and initViews must run before the Intent extras
        // are read, because those steps use previewText.
        setupToolbar(getString(R.string.toolbar_add_text));

        initAds();

        initViews();

        backgroundImage = findViewById(R.id.BackgroundBlurLayer);
        backgroundImage.setImageResource(R.drawable.random_key_484537345_dong_imgae_blur_background);

        // hasExtra is checked first, so the default of 0 passed to getIntExtra is never used for a
        // color that is missing.
        if (getIntent().hasExtra("Color")) {
            previewText.setTextColor(getIntent().getIntExtra("Color", 0));
            textColor = getIntent().getIntExtra("Color", 0);
        }
        if (getIntent().hasExtra("Font")) {
            // The Font extra has to be an asset path such as those in the font list;
            // createFromAsset fails if no such asset exists.
            Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), getIntent().getStringExtra("Font"));
            previewText.setTypeface(typeface, Typeface.NORMAL);
            fontPath = getIntent().getStringExtra("Font");
        }
        if (getIntent().hasExtra("Text")) {
            previewText.setText(getIntent().getStringExtra("Text"));
        }

        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater inflater = LayoutInflater.from(AARandom5834753457AddTextPhotoActivity.this);
                View promptsView = inflater.inflate(R.layout.kingdom_key_38473827_dialog_custom_add_text, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AARandom5834753457AddTextPhotoActivity.this);

                alertDialogBuilder.setView(promptsView);
                alertDialogBuilder.setTitle(getString(R.string.dialog_add_text));

                final EditText inputText = promptsView.findViewById(R.id.add_txt);
                // With cancelable set to false, only the two buttons can close the dialog. OK
                // copies the typed text into the preview as it is, even when it is empty.
                alertDialogBuilder.setCancelable(false)
                        .setPositiveButton(AARandom5834753457AddTextPhotoActivity.this.getString(R.string.str_ok_button),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        previewText.setText((inputText.getText().toString()));

                                    }
                                })
                        .setNegativeButton(AARandom5834753457AddTextPhotoActivity.this.getString(R.string.str_cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }

        });

        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the current textColor, and since its alpha slider is shown,
                // the color it returns may carry transparency.
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
                        hostActivity,
                        textColor);

                colorPickerDialog.setAlphaSliderVisible(true);
                colorPickerDialog.setOnColorSelectedListener(new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        previewText.setTextColor(color);
                        textColor = color;

                    }
                });

                colorPickerDialog.show();
            }
        });

        fontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog fontDialog = new Dialog(AARandom5834753457AddTextPhotoActivity.this);
                fontDialog.setContentView(R.layout.kingdom_key_38473827_dialog_custom_text_font);

                ListView styleList = fontDialog.findViewById(R.id.list_style);
                // The asset paths of the fonts on offer; the same strings become fontPath and the
                // returned Font extra.
                final String[] fontPaths = new String[]{"fonts/my_font_custom_text_001.ttf",
                        "fonts/my_font_custom_text_002.ttf",
                        "fonts/my_font_custom_text_003.ttf",
                        "fonts/my_font_custom_text_004.ttf",
                        "fonts/my_font_custom_text_005.ttf",
                        "fonts/my_font_custom_text_006.ttf",
                        "fonts/my_font_custom_text_007.ttf",
                        "fonts/my_font_custom_text_008.ttf",
                        "fonts/my_font_custom_text_009.ttf",
                        "fonts/my_font_custom_text_010.ttf",
                        "fonts/my_font_custom_text_011.ttf",
                        "fonts/my_font_custom_text_012.ttf",
                        "fonts/my_font_custom_text_013.ttf",
                        "fonts/my_font_custom_text_014.ttf",
                        "fonts/my_font_custom_text_015.ttf",
                        "fonts/my_font_custom_text_016.ttf",
                        "fonts/my_font_custom_text_017.ttf",
                        "fonts/my_font_custom_text_018.ttf",
                        "fonts/my_font_custom_text_019.ttf",
                        "fonts/my_font_custom_text_020.ttf",
                        "fonts/my_font_custom_text_021.ttf",
                        "fonts/my_font_custom_text_022.ttf"};
                FontAdapter styleAdapter = new FontAdapter(
                        AARandom5834753457AddTextPhotoActivity.this, fontPaths);
                styleList.setAdapter(styleAdapter);

                styleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // The clicked position indexes fontPaths directly, so list rows must keep
                        // the array's order. For example, position 0 sets fontPath to the 001
                        // font.
                        fontPath = fontPaths[position];
                        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), fontPaths[position]);
                        previewText.setTypeface(typeface, Typeface.NORMAL);
                        fontDialog.cancel();
                    }
                });

                fontDialog.show();
            }

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dong_menu_crop, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adBanner.destroyAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Done puts the current text, color, size and font into a result with RESULT_OK. Pressing
        // home finishes without a result, so the caller sees RESULT_CANCELED.
        if (id == R.id.action_done) {
            Intent intent = new Intent();
            intent.putExtra("Text", previewText.getText().toString());
            intent.putExtra("Color", textColor);
            intent.putExtra("Size", textSize);
            intent.putExtra("Font", fontPath);
            this.setResult(AppCompatActivity.RESULT_OK, intent);
            finish();
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // The super method still runs after both branches and gives the value that is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        adBanner.pauseAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        adBanner.resumeAds();
    }

    public final void initViews() {
        previewText = findViewById(R.id.txt_format);
        // An int passed to setTextSize is read as sp, so the default 70 means 70sp.
        previewText.setTextSize(textSize);

        FontHelper.applyFont(this,
                FontHelper.labelFont,
                (TextView) findViewById(R.id.tvCurent)
        );

        FontHelper.applyFont(this,
                FontHelper.labelFont,
                (TextView) findViewById(R.id.tvTotal)
        );

        colorLayout = findViewById(R.id.lout_txt_color);
        fontLayout = findViewById(R.id.lout_txt_font);
        backgroundImage = findViewById(R.id.BackgroundBlurLayer);

        sizeSeekBar = findViewById(R.id.seekBar);
        // With a maximum of 300 and a minimum of 0, dragging to the left end sets the size to 0
        // and the text disappears.
        sizeSeekBar.setMax(300);
        sizeSeekBar.setProgress(textSize);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads the bar's current progress, which equals the progress argument, so the
                // size is updated live while dragging; onStopTrackingTouch repeats the same step
                // when the touch ends.
                textSize = seekBar.getProgress();
                previewText.setTextSize(textSize);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                textSize = seekBar.getProgress();
                previewText.setTextSize(textSize);

            }

        });
    }

    public final void initAds() {
        // Any exception while making the banner is shown as a toast, so a failure in ad setup does
        // not stop onCreate.
        try {
            LinearLayout rootView = findViewById(R.id.rootAdsView);
            adBanner = new AdsManager(AARandom5834753457AddTextPhotoActivity.this);
            adBanner.showBanner(rootView);


        } catch (Exception e) {
            Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
        }
    }

    public final void setupToolbar(String title) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow sends android.R.id.home, which onOptionsItemSelected handles by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(title);
        // The built-in title is hidden, so the title is shown only in the custom toolbar_title
        // view, which gets the title font.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        FontHelper.applyFont(this,
                FontHelper.titleFont,
                titleView);
    }
}
