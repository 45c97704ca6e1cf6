/*
 * Robolectric test that the language chosen on the settings screen is stored and used by the
 * screens opened afterwards. choose builds a fresh settings screen, checks that it starts nothing
 * until a choice is made, selects a spinner position and opens the launcher that this choice
 * starts. The test walks through four positions in turn, ending on position 0 after the others,
 * and checks the stored language code, two launcher grid titles and the title of a new settings
 * screen.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.model.GridItem;
import litle.videomaker.photoshow.R;

@RunWith(RobolectricTestRunner.class)
public class LanguageSettingTest {

    /** Chooses the spinner entry in a fresh settings screen and opens the launcher it starts. */
    private ARanDom7485738LauncherActivity choose(int position) {
        // A fresh screen for each choice, so every selection is a change from what this screen
        // showed at start.
        ARanDom7485738SettingAppActiviy settings = Robolectric.buildActivity(ARanDom7485738SettingAppActiviy.class).setup().get();
        // The screen waits for a choice, the first time too.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(settings.isFinishing());
        Spinner spinner = settings.findViewById(R.id.spinner);
        spinner.setSelection(position);
        // The spinner's selection callback runs from the main looper, so nothing starts until this
        // idle.
        ShadowLooper.idleMainLooper();
        Intent next = null;
        // Drains every started intent and keeps the last, which has to be the launcher.
        for (Intent started; (started = shadowOf(settings).getNextStartedActivity()) != null; ) {
            next = started;
        }
        assertEquals(ARanDom7485738LauncherActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ARanDom7485738LauncherActivity.class, next).setup().get();
    }

    @Test
    public void theLauncherShowsTheChosenLanguage() {
        // Each case holds the stored language code, the title of launcher item 0 and the title of
        // item 3, which is also the settings screen's title.
        String[][] cases = {{"hi", "वीडियो बनाएँ", "सेटिंग्स"}, {"pt-rBR", "Criar vídeo", "Configurações"},
                {"vi", "Tạo video", "Cài đặt"}, {"en", "Create video", "Settings"}};
        for (int i = 0; i < cases.length; i++) {
            // Spinner positions 1, 2, 3 and 0 map to the language codes in the cases at the same
            // index.
            ARanDom7485738LauncherActivity launcher = choose(new int[]{1, 2, 3, 0}[i]);
            // loadLanguage returns the code saved by the choice, in resource-qualifier form such
            // as pt-rBR.
            assertEquals(cases[i][0], ARanDom7485738SettingAppActiviy.loadLanguage(RuntimeEnvironment.getApplication()));
            GridView grid = launcher.findViewById(R.id.gridView);
            assertEquals(cases[i][1], ((GridItem) grid.getAdapter().getItem(0)).title);
            assertEquals(cases[i][2], ((GridItem) grid.getAdapter().getItem(3)).title);
            // The settings screen opened next is in the same language.
            ARanDom7485738SettingAppActiviy settings = Robolectric.buildActivity(ARanDom7485738SettingAppActiviy.class).setup().get();
            // The toolbar title is compared with the "Settings" text of the case's language.
            assertEquals(cases[i][2], ((TextView) settings.findViewById(R.id.toolbar_title)).getText().toString());
        }
    }
}
