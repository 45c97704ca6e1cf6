package litle.videomaker.photoshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.config.loader.AdClickHandler;
import ads.config.loader.AdsConfigLoader;
import litle.videomaker.photoshow.mainapplicationactivity.ARanDom7485738LauncherActivity;

/**
 * Runs the app in its host, Robolectric, on a phone-sized screen: starts the entry activity, grants
 * the storage permission when the app asks for it, follows the app to the launcher and saves the
 * launcher screen as target/launcher.png.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * The ad server is a loopback address; -DadsServer=http://127.0.0.1:PORT points it at the
 * stand-in in stubs/adserver.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Without -DadsServer the requests go to port 9 on loopback, where nothing answers, so no
        // request leaves the machine.
        String server = System.getProperty("adsServer", "http://127.0.0.1:9");
        // Both URLs are set before the entry activity is built, since it starts the config request
        // while starting up.
        AdsConfigLoader.configUrl = server + "/api/adsidv117";
        AdClickHandler.clickUrl = server + "/api_ads.php?packet=";

        // What the device supplies: OpenGL ES 2.0 and the Picasso provider of the manifest.
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        // 0x20000 is GL ES version 2.0: the major version is in the high 16 bits and the minor in
        // the low.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        Robolectric.setupContentProvider(PicassoProvider.class);

        MainHomeCheckMultipleMarshmallow home = Robolectric.buildActivity(MainHomeCheckMultipleMarshmallow.class).setup().get();
        // Time passes on the entry screen: the ads config request it started ends (AsyncTask's serial executor).
        CountDownLatch configDone = new CountDownLatch(1);
        // The serial executor runs one task at a time, in order, so this task runs only after the
        // config request queued before it. The await result is ignored, so after 20 s the run goes
        // on.
        AsyncTask.SERIAL_EXECUTOR.execute(configDone::countDown);
        configDone.await(20, TimeUnit.SECONDS);
        // Null when the entry asked for nothing, for example because the permission was already
        // held.
        String[] asked = shadowOf(home).getLastRequestedPermission() == null ? null
                : shadowOf(home).getLastRequestedPermission().requestedPermissions;
        if (asked != null) {
            // The user allows the request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            int[] results = new int[asked.length];
            for (int i = 0; i < asked.length; i++) {
                results[i] = PackageManager.PERMISSION_GRANTED;
            }
            // The request code comes from the app's own request, so its handler matches it.
            home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, asked, results);
        }
        // The app's next screen; the permission dialog it asked for is the host's own.
        Intent next = null;
        // Every started intent is drained, and the last one in the app's own package wins; this
        // skips the host's permission dialog.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(context.getPackageName())) {
                next = started;
            }
        }
        if (next == null || !ARanDom7485738LauncherActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the entry activity did not open the launcher: " + next);
        }
        Activity launcher = Robolectric.buildActivity(ARanDom7485738LauncherActivity.class, next).setup().get();
        // Runs the work the launcher posted to the main thread before the screen is drawn.
        ShadowLooper.idleMainLooper();

        View screen = launcher.getWindow().getDecorView();
        // The size comes from the qualifiers: 360 x 640 dp at 3 px per dp (xxhdpi).
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/launcher.png");
        // target may not exist yet when the test runs outside a Maven build.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Launcher screen saved to " + out.getAbsolutePath());
    }
}
