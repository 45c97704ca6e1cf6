/*
 * load() starts a request against a local AdServerStandIn that serves a properties file, then
 * waits for the AsyncTask serial executor to drain. The tests then read what was stored back
 * through AdsConfigLoader's getters and AdPacketStore. Between them they cover a full answer and
 * the install counter, answers that fail, and how the stored splash flag sets up StartApp on the
 * next construction.
 */
package ads.config.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.AsyncTask;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServerStandIn;
import com.startapp.android.publish.adsCommon.StartAppAd;

@RunWith(RobolectricTestRunner.class)
public class AdsConfigLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private AdServerStandIn server;

    @Before
    public void setUp() {
        // AdPacketStore is static, so it is emptied so that ads from an earlier test cannot pass
        // the checks.
        AdPacketStore.setPackets(new ArrayList<AdPacket>());
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private String startServer(File data) throws Exception {
        server = new AdServerStandIn(data);
        // Port 0 lets the system pick a free port; baseUrl() reports the one chosen.
        server.start(0);
        return server.baseUrl();
    }

    static int load(Context context) throws InterruptedException {
        AdsConfigLoader loader = new AdsConfigLoader(context);
        loader.startRequest();
        // the request runs on AsyncTask's serial executor: this latch opens once it has finished
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The 20-second limit fails the test rather than letting it hang; statusCode is read only
        // after the queued request has run.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return loader.statusCode;
    }

    @Test
    public void startRequest_storesConfigAndHouseAds_andCountsLoads() throws Exception {
        // configUrl is static, so every test points it at its own server.
        AdsConfigLoader.configUrl = startServer(new File("stubs/adserver/ads-data.properties")) + "/api/adsidv117";

        assertEquals(200, load(context));

        // Waits up to 5 s for the query parameters the server recorded from the config request.
        Map<String, String> sent = server.configRequests.poll(5, TimeUnit.SECONDS);
        assertEquals(context.getPackageName(), sent.get("packetname"));
        assertEquals("0", sent.get("INSTALL"));
        assertTrue(AdsConfigLoader.isShowAds(context));
        assertEquals("Admob", AdsConfigLoader.getNetworkBanner(context));
        assertEquals("ca-app-pub-3940256099942544/6300978111", AdsConfigLoader.getBanner(context));
        assertEquals("200000001", AdsConfigLoader.getIdStartApp(context));
        assertEquals(1, AdsConfigLoader.getIsShowAdsLocalInteral(context));
        assertEquals(3, AdsConfigLoader.getSolanduocShowAds(context));
        assertEquals("Stand-in Publisher", AdsConfigLoader.getNamePubDev(context));
        ArrayList<AdPacket> packets = AdPacketStore.getPackets();
        assertEquals(3, packets.size());
        AdPacket first = packets.get(0);
        assertEquals("Collage Maker", first.getTitle());
        assertEquals("Put many photos in one frame", first.getDescription());
        // The icon is expected under this server's base URL, which changes with the port on each
        // run.
        assertEquals(server.baseUrl() + "/logo/logo1.png", first.getIcon());
        assertEquals("com.example.standin.collage", first.getPacketName());
        assertEquals("com.example.standin.collage", first.getUrl());

        assertEquals(200, load(context));
        assertEquals("1", server.configRequests.poll(5, TimeUnit.SECONDS).get("INSTALL"));
        assertEquals(2, new AdsConfigLoader(context).getFirstInstall(context));
    }

    @Test
    public void startRequest_badAnswers_leave500_andStoreNoAds() throws Exception {
        // The file has a banner and one ad title but lacks the other keys, so the answer is
        // incomplete.
        File partial = tmp.newFile("partial.properties");
        Files.write(partial.toPath(), "banner=only-this\nad.1.title=x\n".getBytes("UTF-8"));
        String base = startServer(partial);

        // a key missing from the answer
        AdsConfigLoader.configUrl = base + "/api/adsidv117";
        assertEquals(500, load(context));
        // an answer that is not 200
        AdsConfigLoader.configUrl = base + "/api/missing";
        assertEquals(500, load(context));

        // Two failed loads leave the counter at 0, store no ads and leave the banner "", not
        // "only-this", so nothing from a failed answer is kept.
        assertEquals(0, new AdsConfigLoader(context).getFirstInstall(context));
        assertEquals(0, AdPacketStore.getPackets().size());
        assertEquals("", AdsConfigLoader.getBanner(context));
    }

    @Test
    public void startAppSplash_isDisabledOnlyWhenTheServerSendsDisableSplash1() throws Exception {
        String data = new String(Files.readAllBytes(new File("stubs/adserver/ads-data.properties").toPath()), "UTF-8");
        for (int disable = 0; disable <= 1; disable++) {
            File file = tmp.newFile("splash" + disable + ".properties");
            // Only the disableSplash_StartApp line is rewritten, to 0 and then to 1; the rest of
            // the shared data stays as it is.
            Files.write(file.toPath(), data.replace("disableSplash_StartApp=0", "disableSplash_StartApp=" + disable).getBytes("UTF-8"));
            AdsConfigLoader.configUrl = startServer(file) + "/api/adsidv117";
            assertEquals(200, load(context));
            // Each round starts its own server, so each is stopped inside the loop.
            server.stop();

            // the next start sets StartApp up from the stored config
            StartAppAd.splashDisabled = false;
            new AdsConfigLoader(context);
            assertEquals(disable == 1, StartAppAd.splashDisabled);
        }
        // Cleared so that tearDown does not stop the last server a second time.
        server = null;
    }
}
