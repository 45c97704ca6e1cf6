/*
 * setUp starts a local AdServerStandIn and points both the config URL and the click URL at it. It
 * loads the config, which must answer 200, so AdPacketStore holds the house ads before any test
 * runs, and it gives the activity an empty LinearLayout as the banner container. The tests cover
 * the banner falling back to a house ad, no banner for pro users, the interstitial shown every Nth
 * move, taps in the full-screen ad list and a link-style packet sent whole. Clicks are read from
 * server.clicks, which the server fills asynchronously.
 */
package ads.config.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import adserver.AdServerStandIn;
import litle.videomaker.photoshow.api.MainAdsFullScreen;
import litle.videomaker.photoshow.inappbilling.PurchaseItemActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private AdServerStandIn server;
    private Activity activity;
    private LinearLayout bannerLayout;

    @Before
    public void setUp() throws Exception {
        // Registers Picasso's content provider in Robolectric before any ad view loads images with
        // Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = new AdServerStandIn(new File("stubs/adserver/ads-data.properties"));
        server.start(0);
        AdsConfigLoader.configUrl = server.baseUrl() + "/api/adsidv117";
        AdClickHandler.clickUrl = server.baseUrl() + "/api_ads.php?packet=";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(200, AdsConfigLoaderTest.load(activity));
        bannerLayout = new LinearLayout(activity);
        activity.setContentView(bannerLayout);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first and pre-order: the view itself is tested before its children, and the first
     * match is returned. A null text matches a view of any text; a non-null text also requires a
     * TextView with exactly that text.
     */
    private static View find(View view, Class<?> type, String text) {
        boolean textMatches = text == null || (view instanceof TextView && text.equals(((TextView) view).getText().toString()));
        if (type.isInstance(view) && textMatches) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        return find(view, TextView.class, text);
    }

    @Test
    public void showBanner_failsThroughEveryNetwork_toLocalBanner_whoseTapOpensAndPostsTheClick() throws Exception {
        new AdsManager(activity).showBanner(bannerLayout);
        // Runs the work posted to the main looper so the banner's views are in place before they
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();

        AdPacket shown = null;
        // Which house ad is shown is found by its title; if several titles matched, the last one
        // would be kept.
        for (AdPacket packet : AdPacketStore.getPackets()) {
            if (findText(bannerLayout, packet.getTitle()) != null) shown = packet;
        }
        assertNotNull("local banner shows a house ad", shown);
        assertNotNull(findText(bannerLayout, "Install Now!"));

        // The tap goes to the container layout itself, not to a child view.
        bannerLayout.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + shown.getUrl(), opened.getDataString());
        // The click is posted asynchronously, so the poll waits up to 10 s.
        Map<String, String> click = server.clicks.poll(10, TimeUnit.SECONDS);
        assertEquals(shown.getPacketName(), click.get("id"));
        assertEquals(shown.getUrl(), click.get("packet"));
        assertEquals("Banner", click.get("eventClick"));
        assertEquals(activity.getPackageName(), click.get("packetname"));
        assertTrue(click.get("finalVersion").startsWith("manufacturer: "));
        assertTrue(click.containsKey("android_id"));
        assertTrue(click.containsKey("locale"));
    }

    @Test
    public void showBanner_showsNothingForProUsers() {
        ProVersionChecker.setProVersion(activity, true);
        new AdsManager(activity).showBanner(bannerLayout);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, bannerLayout.getChildCount());
    }

    @Test
    public void showInterstitial_everyNthMoveOpensFullScreenList_whoseCloseGoesOnWithExtras() {
        // interstitialCount is static, so it is reset. Traced with N = 2: the first two moves go
        // straight to the target and the third opens MainAdsFullScreen.
        new AdsConfigLoader(activity).saveSolanduocShowAds(activity, 2);
        AdsManager.interstitialCount = 0;
        AdsManager manager = new AdsManager(activity);
        manager.initInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        // The extra's key and value become the string extra "value" = "photo" on every intent that
        // continues to the target.
        ExtraItem extra = new ExtraItem();
        extra.setKey("value");
        extra.setValue("photo");
        ArrayList<ExtraItem> extras = new ArrayList<>();
        extras.add(extra);

        for (int move = 0; move < 2; move++) {
            manager.showInterstitial(activity, PurchaseItemActivity.class, extras);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(PurchaseItemActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("photo", next.getStringExtra("value"));
        }
        manager.showInterstitial(activity, PurchaseItemActivity.class, extras);
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainAdsFullScreen.class.getName(), ad.getComponent().getClassName());

        // The full-screen activity is built from the very intent that was started. Its grid lists
        // every stored packet in stored order, so item 0 is the first ad in the file.
        MainAdsFullScreen fullScreen = Robolectric.buildActivity(MainAdsFullScreen.class, ad).setup().get();
        GridView grid = (GridView) find(fullScreen.rootLayout, GridView.class, null);
        assertEquals(AdPacketStore.getPackets().size(), grid.getAdapter().getCount());
        assertEquals("Collage Maker", ((AdPacket) grid.getAdapter().getItem(0)).getTitle());
        // The "X" view closes the list, which finishes it and continues to the target with the
        // extras carried on.
        findText(fullScreen.rootLayout, "X").performClick();

        assertTrue(fullScreen.isFinishing());
        Intent next = shadowOf(fullScreen).getNextStartedActivity();
        assertEquals(PurchaseItemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("photo", next.getStringExtra("value"));
    }

    @Test
    public void fullScreenList_tapOnAnAdOpensItsAppPostsTheClickAndGoesOn() throws Exception {
        // The static nextActivity and extras are set directly; null extras are allowed.
        MainAdsFullScreen.nextActivity = PurchaseItemActivity.class;
        MainAdsFullScreen.extras = null;
        ActivityController<MainAdsFullScreen> controller = Robolectric.buildActivity(MainAdsFullScreen.class).setup();
        MainAdsFullScreen fullScreen = controller.get();
        GridView grid = (GridView) find(fullScreen.rootLayout, GridView.class, null);
        AdPacket ad = (AdPacket) grid.getAdapter().getItem(1);
        grid.getAdapter().getView(1, null, grid).performClick();

        assertEquals("market://details?id=" + ad.getUrl(), shadowOf(fullScreen).getNextStartedActivity().getDataString());
        Map<String, String> click = server.clicks.poll(10, TimeUnit.SECONDS);
        assertEquals(ad.getPacketName(), click.get("id"));
        assertEquals(ad.getUrl(), click.get("packet"));
        assertEquals("FullScreen", click.get("eventClick"));

        // Pausing and resuming stands for coming back from the store, after which the list
        // finishes and goes on to nextActivity.
        controller.pause().resume();
        assertTrue(fullScreen.isFinishing());
        assertEquals(PurchaseItemActivity.class.getName(), shadowOf(fullScreen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adClick_linkPacketWithItsOwnQuery_reachesTheServerWhole() throws Exception {
        String link = "https://example.com/app?id=com.example.standin.collage&ref=house ad";
        AdClickHandler.trackAdClick(activity, "1", link, "Banner");

        assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());
        Map<String, String> click = server.clicks.poll(10, TimeUnit.SECONDS);
        assertNotNull("the click reaches the server", click);
        assertEquals(link, click.get("packet"));
    }
}
