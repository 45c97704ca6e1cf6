/*
 * Follows the app's start from the entry activity. With storage permission it goes straight to the
 * launcher and finishes; without it, it asks and goes on only after a grant. Each launcher tile
 * then starts its own screen. Activities run under Robolectric on a 360x640dp xxhdpi screen, and
 * started activities are read from the shadow's queue of started intents rather than actually
 * opened.
 */
package litle.videomaker.photoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ads.config.loader.AdsConfigLoader;
import app.model.GridItem;
import app.widget.ScreenMetrics;
import common.storage.paths.AppDirs;
import litle.videomaker.photoshow.inappbilling.PurchaseItemActivity;
import litle.videomaker.photoshow.mainapplicationactivity.AARandom5834753457MyFoldersActivity;
import litle.videomaker.photoshow.mainapplicationactivity.ARanDom7485738ImageSelectionActivity;
import litle.videomaker.photoshow.mainapplicationactivity.ARanDom7485738LauncherActivity;
import litle.videomaker.photoshow.mainapplicationactivity.ARanDom7485738SettingAppActiviy;
import litle.videomaker.photoshow.mainapplicationactivity.EditorPhotoActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class StartTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns null when nothing was started or the intent names no component.
     */
    private static String startedClass(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Whether the entry activity has started the launcher (the permission dialog is not counted). */
    private static boolean launcherStarted(MainHomeCheckMultipleMarshmallow home) {
        boolean started = false;
        // getNextStartedActivity removes each intent it returns, so this drains the queue. A later
        // call sees only activities started since, and any started intent, not just the first, can
        // count.
        for (Intent intent; (intent = shadowOf(home).getNextStartedActivity()) != null; ) {
            started |= ARanDom7485738LauncherActivity.class.getName().equals(startedClass(intent));
        }
        return started;
    }

    @Before
    public void noAdServer() {
        // The entry starts the ads config request: it goes to a closed loopback port, not the host the code names.
        AdsConfigLoader.configUrl = "http://127.0.0.1:9/api/adsidv117";
    }

    @Test
    public void withPermissionTheEntryOpensTheLauncherWithItsTiles() {
        // Granted before the activity is built, so its start-up check already finds the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainHomeCheckMultipleMarshmallow home = Robolectric.buildActivity(MainHomeCheckMultipleMarshmallow.class).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ARanDom7485738LauncherActivity.class.getName(), startedClass(next));
        // isFinishing shows the entry closes itself after handing over to the launcher.
        assertTrue(home.isFinishing());

        ARanDom7485738LauncherActivity launcher = Robolectric.buildActivity(ARanDom7485738LauncherActivity.class, next).setup().get();
        // 360x640dp at xxhdpi, three pixels per dp, is 1080x1920 px, so the larger side is 1920
        // and both the smaller side and the width are 1080.
        assertEquals(1920, ScreenMetrics.maxSize);
        assertEquals(1080, ScreenMetrics.minSize);
        assertEquals(1080, ScreenMetrics.screenWidth);
        assertTrue(AppDirs.tempFolder.isDirectory());
        GridView grid = launcher.findViewById(R.id.gridView);
        ListAdapter adapter = grid.getAdapter();
        String[] titles = {"Create video", "Photo editor", "My folders", "Settings", "Pro version"};
        assertEquals(titles.length, adapter.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((GridItem) adapter.getItem(i)).title);
            // Both the adapter's model item and the inflated tile view must carry the title, in
            // the same order.
            TextView title = adapter.getView(i, null, grid).findViewById(R.id.tvTitle);
            assertEquals(titles[i], title.getText().toString());
        }
    }

    @Test
    public void withoutPermissionTheEntryAsksAndGoesOnOnlyWhenGranted() {
        MainHomeCheckMultipleMarshmallow home = Robolectric.buildActivity(MainHomeCheckMultipleMarshmallow.class).setup().get();
        // With nothing granted, start-up requests WRITE_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(launcherStarted(home));

        // A denial under request code 1 must neither start the launcher nor finish the entry.
        // Idling the main looper runs anything the denial posted before the checks.
        home.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertFalse(launcherStarted(home));
        assertFalse(home.isFinishing());

        // The denial check already drained the queue, so true here means the grant itself started
        // the launcher.
        home.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(launcherStarted(home));
    }

    @Test
    public void eachTileOpensItsScreen() {
        // Built without an intent, the launcher still sets up and shows its tiles.
        ARanDom7485738LauncherActivity launcher = Robolectric.buildActivity(ARanDom7485738LauncherActivity.class).setup().get();
        GridView grid = launcher.findViewById(R.id.gridView);
        Class<?>[] screens = {ARanDom7485738ImageSelectionActivity.class, EditorPhotoActivity.class,
                AARandom5834753457MyFoldersActivity.class, ARanDom7485738SettingAppActiviy.class, PurchaseItemActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Position and id are both the tile index.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            // Idling lets any click handling posted to the main looper run before the started
            // intent is read.
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(launcher).getNextStartedActivity();
            assertEquals(screens[i].getName(), startedClass(next));
            // Only the photo editor tile, index 1, passes a "value" extra, "photo"; the others
            // pass none.
            assertEquals(i == 1 ? "photo" : null, next.getStringExtra("value"));
        }
    }
}
