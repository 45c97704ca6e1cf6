/*
 * Lets the user pick the app language from a four-entry spinner and switches the app to it.
 * onCreate loads the saved code into `language`, turns it into a spinner index, and then attaches
 * a listener that turns the chosen position back into a code. applyLanguage does nothing when that
 * code equals `language`. Otherwise it sets the resource locale, stores the code in private shared
 * preferences, and replaces this screen with the launcher. Back navigation also goes to the
 * launcher rather than to the previous screen.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import common.ui.fonts.FontHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import litle.videomaker.photoshow.R;

public class ARanDom7485738SettingAppActiviy  extends AppCompatActivity {
    public Activity activity = this;
    public Spinner languageSpinner;
    public Locale locale;
    public String language = "en";
    public Toolbar toolbar;

    /**
     * Reads the saved language code and returns "en" when none is saved, so a first run selects
     * index 0 and the spinner's callback at setup finds nothing to change.
     */
    public static String loadLanguage(Context context) {
        return context.getSharedPreferences("SettingAppActiviy", MODE_PRIVATE)
                .getString("Language", "en");
    }

    /**
     * commit writes synchronously, so the new code is stored before applyLanguage starts the
     * launcher and finishes this activity.
     */
    public final void saveLanguage(Context context, String language) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SettingAppActiviy", MODE_PRIVATE).edit();
        editor.putString("Language", language);
        editor.commit();
    }

    public void applyLanguage(String language) {
        if (!language.equals(this.language)) {
            // A code with a region marker is split around it, so "pt-rBR" gives language "pt"
            // (characters 0 to 1) and country "BR" (from index 4). Plain codes such as "vi" become
            // a language-only Locale.
            this.locale = language.contains("-r") ? new Locale(language.substring(0, 2), language.substring(4)) : new Locale(language);
            Resources resources = getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = this.locale;
            // updateConfiguration changes the shared Resources in place; new screens started
            // afterwards resolve strings with the new locale.
            resources.updateConfiguration(configuration, displayMetrics);
            saveLanguage(getApplication(), language);
            startActivity(new Intent(ARanDom7485738SettingAppActiviy.this, ARanDom7485738LauncherActivity.class));
            finish();
        }
    }

    /**
     * Must run after setContentView because it looks up the toolbar and its title view. The
     * built-in title and home icon are hidden and the custom title view gets the text and title
     * font instead.
     */
    public final void setupToolbar(String title) {
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        TextView titleView = this.toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(title);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        FontHelper.applyFont(this, FontHelper.titleFont, titleView);
    }

    @Override
    public void onBackPressed() {
        // Starting the launcher explicitly and finishing means back never returns to whatever
        // screen opened settings.
        startActivity(new Intent(this, ARanDom7485738LauncherActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.kingdom_key_38473827_activity_setting_app);
        setupToolbar(getString(R.string.title_setting_app));

        // Replaces the default "en" with the saved value. The guard in applyLanguage compares
        // against this value.
        language = loadLanguage(ARanDom7485738SettingAppActiviy.this.getApplication());
        boolean equalsIgnoreCase = language.equalsIgnoreCase("en");
        // Code-to-index mapping, which must match the list order below: "hi" gives 1, "pt-rBR" 2,
        // "vi" 3, and "en" or any other code stays at 0.
        int i = language.equalsIgnoreCase("hi") ? 1 : 0;
        if (language.equalsIgnoreCase("pt-rBR")) {
            i = 2;
        }
        if (language.equalsIgnoreCase("vi")) {
            i = 3;
        }
        FontHelper.applyFont(activity, FontHelper.titleFont, (TextView) findViewById(R.id.labelSetting));
        languageSpinner = findViewById(R.id.spinner);
        List list = new ArrayList<>();
        list.add(getString(R.string.title_setting_label_en));
        list.add(getString(R.string.title_setting_label_hi));
        list.add(getString(R.string.title_setting_label_pt_rbr));
        list.add(getString(R.string.title_setting_label_vi));
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(arrayAdapter);
        // The selection is set before the listener is attached, but the spinner still reports this
        // initial position once laid out. The equality check in applyLanguage turns that callback
        // into a no-op.
        languageSpinner.setSelection(i);
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Inverse of the index mapping above. Position 0 maps to "en", 1 to "hi", 2 to
                // "pt-rBR", 3 to "vi". Reordering the list entries requires changing both
                // mappings.
                if (position != 0) {
                    if (position != 1) {
                        if (position == 2) {
                            applyLanguage("pt-rBR");
                        } else if (position == 3) {
                            applyLanguage("vi");
                        }
                    } else {
                        applyLanguage("hi");
                    }
                } else {
                    applyLanguage("en");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
