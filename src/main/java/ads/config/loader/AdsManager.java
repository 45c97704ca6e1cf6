/*
 * Picks and shows ads for one activity. Banners go into a LinearLayout that the caller supplies,
 * and interstitials sit between the caller and the next activity it wants to open. The public
 * entry points first check the pro flag, connectivity and the show-ads switch. They then read the
 * network name from AdsConfigLoader on every call and dispatch on it without regard to case.
 * Failed banner loads move from AdMob to Appnext to StartApp to the stored local packets, and
 * interstitials move from AdMob to Appnext to the local path. One static counter spaces out the
 * StartApp, Unity and local full-screen ads. initInterstitial has to run before showInterstitial
 * so that the AdMob and Appnext interstitials exist and have time to load.
 */
package ads.config.loader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BaseBannerView;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.Random;

import litle.videomaker.photoshow.R;
import litle.videomaker.photoshow.api.MainAdsFullScreen;

/**
 * Chooses which ad network fills banners and interstitials for one activity, each choice read from
 * AdsConfigLoader at call time. When a network fails, the work moves on to another one, so a failure is
 * never shown to the user.
 */
public class AdsManager {
    /**
     * The host activity. It is the Context for every view and ad object built here and the key for
     * every AdsConfigLoader read. Methods that take their own Activity parameter still use this
     * field for config reads and for showing StartApp, Unity and local full-screen ads.
     */
    public Activity activity;
    /**
     * Holds the banner built by the most recent loadAdmobBanner call and stays null until one is
     * built. resumeAds, pauseAds and destroyAds act only on the view this field points to.
     */
    public AdView admobBanner;
    /**
     * Static, so the count is shared by every AdsManager in the process and carries over between
     * activities. It counts interstitial chances passed over since the last StartApp, Unity or
     * local full-screen ad. Reaching AdsConfigLoader.getSolanduocShowAds lets an ad through and
     * resets the count to 0.
     */
    public static int interstitialCount;
    /**
     * Built by loadAdmobInterstitial only when Admob is the configured interstitial network.
     * showInterstitial treats null or not-yet-loaded as a reason to move on to Appnext.
     */
    public InterstitialAd admobInterstitial;
    /**
     * Created and starts loading in initInterstitial. Until then it is null, which sends
     * showAppnextInterstitial straight to the local path.
     */
    public Interstitial appnextInterstitial;

    // variabe of unity ads
    public Boolean testMode = false;
    /**
     * Unity Ads placement names. The banner name goes to BannerView, and the interstitial name is
     * the one checked with isReady before showing.
     */
    public String unityBannerPlacement = "BannerAds";
    public String unityInterstitialPlacement = "InterstitialAds";

    /**
     * Unity Ads is initialized once per AdsManager, with the game id from AdsConfigLoader, so the
     * Unity banner and interstitial can be used later; the listener only logs. Field initializers
     * run before this body, so testMode is still false when it is passed here.
     */
    public AdsManager(Activity activity) {
        this.activity = activity;
        // unity
        UnityAds.initialize(activity, AdsConfigLoader.getIdUnity(activity), new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
                AdLogger.log("UnityAds onUnityAdsReady: "+s);
            }

            @Override
            public void onUnityAdsStart(String s) {
                AdLogger.log("UnityAds onUnityAdsStart: "+s);
            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                AdLogger.log("UnityAds onUnityAdsFinish: "+s);
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                AdLogger.log("UnityAds onUnityAdsError: "+s);
            }
        },testMode);
    }

    /**
     * ads startapp
     */
    public final void loadStartAppBanner(final LinearLayout layout) {
        try {
            AdLogger.log("loadStartAppBanner called");
            // A StartApp banner at wrap-content size. It replaces anything already in the
            // container, so the layout holds only this banner.
            final BannerStandard bannerStandardSmall = new Banner(activity);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.removeAllViews();
            layout.addView(bannerStandardSmall, params);
            AdLogger.log("loadStartAppBanner done!");
            // The listener is registered after the banner is attached. Only a failed load does
            // anything: it empties the container and hands it to loadLocalBanner, the last step of
            // the banner chain.
            bannerStandardSmall.setBannerListener(new BannerListener(){
                @Override
                public void onReceiveAd(View view) {
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    layout.removeAllViews();
                    loadLocalBanner(layout);
                }

                @Override
                public void onClick(View view) {
                }
            });
        } catch (Exception e) {
            // Any exception is printed and swallowed. The container keeps whatever state it had
            // reached when the exception was thrown.
            e.printStackTrace();
        }
    }

    /**
     * ads unity
     */
    public final void loadUnityBanner(LinearLayout layout){
        try {
            // 320x50 is the standard Unity banner size. The placement name comes from
            // unityBannerPlacement.
            BannerView bannerView = new BannerView(activity, unityBannerPlacement ,new UnityBannerSize(320,50));
            layout.removeAllViews();
            // Centering keeps the fixed-width banner in the middle of a wider container.
            layout.setGravity(Gravity.CENTER);
            layout.addView(bannerView);
            // load is called only after the view is in the layout. No banner listener is attached,
            // so no other network is tried from this method.
            bannerView.load();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * ----------------------- banner -----------------------------
     * sau dung ham nay de showthi dung load ads ho
     */
    public void showBanner(final LinearLayout layout) {
        try {
            // kiem tra pro version
            if (!ProVersionChecker.isProVersion(activity)){
                if (AppStateChecker.isConnected(activity)) {
                    if (AdsConfigLoader.isShowAds(activity)){
                        // The network name is read on every call, so a config change takes effect
                        // at the next showBanner. The comparisons ignore case, so "admob" and
                        // "ADMOB" both choose AdMob.
                        String net = AdsConfigLoader.getNetworkBanner(activity);
                        AdLogger.log("mạng banner hiển thị: "+net);
                        if (net.equalsIgnoreCase("Admob")){
                            loadAdmobBanner(layout);
                        }else if (net.equalsIgnoreCase("Startapp")){
                            loadStartAppBanner(layout);
                        }else if (net.equalsIgnoreCase("Appnext")){
                            loadAppnextBanner(layout);
                        }else if (net.equalsIgnoreCase("Unity")){
                            loadUnityBanner(layout);
                        }else if (net.equalsIgnoreCase("Local") ){
                            loadLocalBanner(layout);
                        }else{
                            loadLocalBanner(layout);
                        }
                    }
                }else{
                    AdLogger.log("KHÔNG CÓ INTERNET");
                }
            }else{
                AdLogger.log("ProVersion");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * hiển thị banner local - skip when there is no packet
     */
    public final void loadLocalBanner(final LinearLayout layout){
        try {
            // The packet list is fetched on every call. An empty list skips to the else branch,
            // which draws nothing.
            final ArrayList<AdPacket> packets = AdPacketStore.getPackets();
            if (packets.size()>0){
                AdLogger.log("Có "+packets.size()+" packet Local");
                // lấy ngẫu nhiên 1 pack
                int min = 0, max = packets.size()-1;
                int offset = min; // offset
                Random rand = new Random();
                // min is 0, so this is nextInt(size). For example, with 3 packets max is 2,
                // nextInt(3) returns 0, 1 or 2, and each packet is equally likely.
                int n = rand.nextInt(max - min + 1) + offset;
                final AdPacket packet = packets.get(n);
                // Using the AdMob smart-banner height makes the local banner fill the same strip
                // as a network banner.
                int heightPixels = AdSize.SMART_BANNER.getHeightInPixels(activity);
                AdLogger.log("heightPixels: "+heightPixels);
                // main layout
                LinearLayout mainLayout = new LinearLayout(activity);
                mainLayout.removeAllViews();
                mainLayout.setGravity(Gravity.CENTER);
                // The weight 10 applies inside the caller's layout. Inside mainLayout, which is
                // horizontal by default, the children take 2 + 5.5 + 2.5 = 10 parts: logo 20%,
                // text 55%, button 25% of the width.
                mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPixels,10));
                layout.removeAllViews();
                layout.addView(mainLayout);
                // logo
                RelativeLayout relLogo = new RelativeLayout(activity);
                // Width 0 with weight 2 gives the logo column 2 of the 10 parts.
                relLogo.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,2));
                mainLayout.addView(relLogo);
                ImageView logo = new ImageView(activity);
                logo.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
                relLogo.addView(logo);
                AdLogger.log("Logo: "+packet.getIcon());
                // Picasso fetches the icon asynchronously and fills the ImageView when the image
                // arrives.
                Picasso.get().load(packet.getIcon()).into(logo);
                // title ads
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // These rules pin the small "ads" label to the logo's bottom-left corner, drawn on
                // top of the image.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // tao textview
                TextView textView = new TextView(activity);
                textView.setLayoutParams(params);
                textView.setText("ads");
                textView.setBackgroundColor(0xff282928);
                textView.setTypeface(null, Typeface.ITALIC);
                textView.setTextColor(0xfff0f5fa);
                textView.setMaxLines(1);
                relLogo.addView(textView);

                // The label has its own click listener, so a tap on it shows only the toast and
                // does not reach the container's click tracking below.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(activity, "Ads by Application Deverloper!", Toast.LENGTH_SHORT).show();
                    }
                });
                // content
                LinearLayout contentLayout = new LinearLayout(activity);
                contentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                contentLayout.removeAllViews();
                contentLayout.setOrientation(LinearLayout.VERTICAL);
                // Width 0 with weight 5.5 gives the text column 5.5 of the 10 parts. Each line is
                // limited to one row.
                contentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,5.5f));
                mainLayout.addView(contentLayout);
                // title
                TextView title = new TextView(activity);
                title.setText(packet.getTitle());
                title.setTypeface(null, Typeface.BOLD);
                title.setTextColor(Color.BLACK);
                title.setMaxLines(1);
                contentLayout.addView(title);
                // content
                TextView content = new TextView(activity);
                content.setText(packet.getDescription());
                content.setTypeface(null, Typeface.NORMAL);
                content.setTextColor(0xff7a807d);
                content.setMaxLines(1);
                contentLayout.addView(content);
                // button
                TextView button = new TextView(activity);
                button.setGravity(Gravity.CENTER);
                // Width 0 with weight 2.5 gives the button column 2.5 of the 10 parts.
                button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,2.5f));
                mainLayout.addView(button);
                // Padding is in raw pixels, so on a high-density screen the button looks thinner
                // than 15dp would.
                button.setPadding(0,15,0,15);
                button.setText("Install Now!");
                button.setTypeface(null, Typeface.BOLD);
                button.setTextColor(Color.WHITE);
                button.setBackgroundColor(0xff05eb70);
                // click event
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdClickHandler.trackAdClick(activity, packet.getPacketName(), packet.getUrl(), "Banner");
                    }
                });
            }else{
                // With no packets nothing is drawn and no other network is tried here. The
                // container keeps whatever content it already had.
                AdLogger.log("Không có packet Local nào hiển thị - Load Banenr Start App");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /** ---------------------- appnext ----------------------
     * banner ngang appnext
     */
    public final void loadAppnextBanner(final LinearLayout layout){
        // This banner loader has no try/catch, so an exception here goes to the caller. showBanner
        // catches it; the AdMob failure callback that also calls this method does not.
        BaseBannerView bannerView = new com.appnext.banners.BannerView(activity);
        layout.removeAllViews();
        layout.addView(bannerView);
        // The same Appnext placement id is used for the interstitial in initInterstitial.
        bannerView.setPlacementId(AdsConfigLoader.getIdAppnext(activity));
        bannerView.setBannerSize(BannerSize.BANNER);
        BannerAdRequest bannerRequest = new BannerAdRequest();
        // Every request carries these fixed category and postback strings.
        bannerRequest.setCategories("category1, category2").setPostback("Postback string");
        bannerView.loadAd(bannerRequest);
        // The listener is set after loadAd. Only onError changes anything: it empties the
        // container and moves on to StartApp. The other overrides just call super.
        bannerView.setBannerListener(new com.appnext.banners.BannerListener(){
            @Override
            public void onError(AppnextError error) {
                super.onError(error);
                layout.removeAllViews();
                loadStartAppBanner(layout);
            }
            @Override
            public void onAdLoaded(String bannerID, AppnextAdCreativeType appnextAdCreativeType) {
                super.onAdLoaded(bannerID, appnextAdCreativeType);
            }
            @Override
            public void adImpression() {
                super.adImpression();
            }
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
    }
    /**
     * ads admob
     */
    public final void loadAdmobBanner(final LinearLayout layout){
        try {
            // The wrapper is 4px taller than a smart banner so the AdView fits with a little room.
            int heightPixels = AdSize.SMART_BANNER.getHeightInPixels(activity);
            AdLogger.log("heightPixels: "+heightPixels);
            layout.removeAllViews();
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPixels + 4));
            linearLayout.setGravity(Gravity.CENTER);
            layout.addView(linearLayout);
            // Saved in the field so the lifecycle methods can reach it. Each call replaces the
            // reference with the new view.
            admobBanner = new AdView(activity);
            admobBanner.setAdUnitId(AdsConfigLoader.getBanner(activity));
            admobBanner.setAdSize(AdSize.SMART_BANNER);
            LinearLayout.LayoutParams adViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            admobBanner.setLayoutParams(adViewLayoutParams);
            linearLayout.addView(admobBanner);
            // The request marks one device as a test device using a fixed device-id string.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("050003495C6AF8760587E282226B5D5F").build();
            admobBanner.loadAd(adRequest);
            // admob listener
            admobBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    loadAppnextBanner(layout);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLeftApplication() {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * ------- onResume onPause onDestroy Ad Banner -----------------------
     */
    //--------------- onResume ad
    public void resumeAds(){
        // Intended to be called from the host's onResume, just as pauseAds and destroyAds follow
        // onPause and onDestroy. Each one acts only while the show-ads switch is on and an AdMob
        // banner exists.
        AdLogger.log("irc  onResumeAds...!");
        try {
            if (AdsConfigLoader.isShowAds(activity) ) {
                if (admobBanner!= null){
                    admobBanner.resume();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //--------------- onPause ad
    public void pauseAds(){
        AdLogger.log("irc  onPauseAds...!");
        try {
            if (AdsConfigLoader.isShowAds(activity) ) {
                if (admobBanner!= null){
                    admobBanner.pause();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //-------------- onDestroy ad:
    public void destroyAds(){
        AdLogger.log("irc  onDestroyAds...!");
        try {
            if (AdsConfigLoader.isShowAds(activity) ) {
                if (admobBanner!= null){
                    // The reference is not cleared after destroy, so admobBanner still points at
                    // the destroyed view.
                    admobBanner.destroy();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * -------------------------------- interster ------------------------------------------------------------------
     * khoi tao cac mang ad
     */
    public void initInterstitial(){
        // The AdMob interstitial is requested first, only if Admob is configured. Appnext is then
        // initialized and starts loading whatever the configured network is, because it is the
        // fallback that showInterstitial uses when AdMob fails.
        try {
            loadAdmobInterstitial();
            Appnext.init(activity);
            appnextInterstitial = new Interstitial(activity,AdsConfigLoader.getIdAppnext(activity));
            appnextInterstitial.loadAd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /*
        load admob interstitial
     */
    public final void loadAdmobInterstitial() {
        try {
            if (AdsConfigLoader.isShowAds(activity) ) {
                // The AdMob interstitial is requested only if Admob is configured when this runs.
                // If the config switches to Admob later, showInterstitial finds the field null and
                // goes to Appnext.
                if (AdsConfigLoader.getNetworkInteral(activity).equalsIgnoreCase("Admob")){
                    AdLogger.log("loadAdmobInteral call!");
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("050003495C6AF8760587E282226B5D5F").build();
                    // Each call builds a new InterstitialAd and replaces the previous reference.
                    admobInterstitial = new InterstitialAd(activity);
                    admobInterstitial.setAdUnitId(AdsConfigLoader.getInteralInApp(activity));
                    admobInterstitial.loadAd(adRequest);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * -----------------------------------interster appnext
     */
    public final void showAppnextInterstitial(final Activity activity,final Class nextActivity, final ArrayList<ExtraItem> extras){

        // There are three outcomes. If the ad is null or not yet loaded, the local path runs at
        // once. If it is loaded, it is shown and the callbacks below decide what happens next.
        if (appnextInterstitial!=null){
            if (appnextInterstitial.isAdLoaded()){
                appnextInterstitial.showAd();
                // Callbacks are registered right after showAd. Closing the ad opens the next
                // activity, an error moves on to the local path, and the other callbacks do
                // nothing.
                appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                    @Override
                    public void adLoaded(String banner, AppnextAdCreativeType appnextAdCreativeType) {
                    }
                });
                appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
                    @Override
                    public void adOpened() {
                    }
                });
                appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                    @Override
                    public void adClicked() {
                    }
                });
                appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        AdLogger.log("Interal Appnext onAdClosed: ");
                        startActivityWithExtras(activity,nextActivity,extras);

                    }
                });
                appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String error) {
                        AdLogger.log("Không Hiển thị dk Interal Appnext error: "+error);
                        showLocalInterstitial(activity, nextActivity, extras);
                    }
                });
            }else {
                AdLogger.log("Không Hiển thị dk Interal Appnext -> show Local ads");
                showLocalInterstitial(activity, nextActivity, extras);
            }
        }else {
            AdLogger.log("Không Hiển thị dk Interal Appnext = NULL -> show Local ads");
            showLocalInterstitial(activity, nextActivity, extras);
        }
    }

    /**
     * -------------------------- interal local ads
     */
    public final void showLocalInterstitial(final Activity activity,final Class nextActivity,final ArrayList<ExtraItem> extras){

        // The local ad path runs only when both config flags equal 1; any other value counts as
        // off. Every branch that skips the local screen opens the next activity at once and then
        // applies the StartApp counter rule.
        if (AdsConfigLoader.getIsShowAdsLocal(this.activity)==1){
            if (AdsConfigLoader.getIsShowAdsLocalInteral(this.activity)==1){
                if (AdPacketStore.getPackets().size()>0){
                    AdLogger.log("showInteralLocalAds : start show ads LOCAL sau: "+interstitialCount+"/"+ AdsConfigLoader.getSolanduocShowAds(this.activity));
                    // Worked example with a threshold of 2 and the counter starting at 0. Call one
                    // moves the counter 0→1 and just navigates; call two moves it 1→2 and
                    // navigates. Call three sees 2>=2, resets to 0 and opens the full-screen ad,
                    // so one ad appears per three calls. A threshold of 0 shows the ad on every
                    // call.
                    if (interstitialCount>=AdsConfigLoader.getSolanduocShowAds(this.activity)) {
                        interstitialCount = 0;
                        // chuyen activity xem ad
                        MainAdsFullScreen.nextActivity = nextActivity;
                        MainAdsFullScreen.extras = extras;
                        this.activity.startActivity(new Intent(activity,MainAdsFullScreen.class));
                    }else {
                        interstitialCount++;
                        // load activity tiep
                        startActivityWithExtras(activity,nextActivity,extras);
                    }
                }else {
                    // No packets are stored, so StartApp's full-screen ad takes the local ad's
                    // place under the same counter rule. The next activity is started first, so
                    // navigation never waits for the ad.
                    AdLogger.log("showInteralLocalAds : Không có packet để qc -> STATRAPP ");
                    // load activity tiep
                    startActivityWithExtras(activity,nextActivity,extras);
                    // hiển thị startapp full
                    if (interstitialCount>=AdsConfigLoader.getSolanduocShowAds(this.activity)) {
                        interstitialCount = 0;
                        AdLogger.log("SHOW STARTALL FULL SCREEN");
                        StartAppAd.showAd(this.activity);
                    }else {
                        interstitialCount++;
                    }
                }
            }else {
                // Local interstitials are turned off, so the same pattern applies: navigate at
                // once, then show a StartApp ad if the counter has reached the threshold,
                // otherwise add one to the counter.
                AdLogger.log("showInteralLocalAds :KHÔNG HIỂN THỊ INTERAL LOCAL - hiện Interal Startapp sau: "+interstitialCount+"/"+ AdsConfigLoader.getSolanduocShowAds(this.activity));
                // load activity tiep
                startActivityWithExtras(activity,nextActivity,extras);
                // hiển thị startapp full
                if (interstitialCount>=AdsConfigLoader.getSolanduocShowAds(this.activity)) {
                    interstitialCount = 0;
                    AdLogger.log("SHOW STARTALL FULL SCREEN");
                    StartAppAd.showAd(this.activity);
                }else {
                    interstitialCount++;
                }
            }
        }else {
            // Local ads are off entirely. The flow is the same as above: navigate first, then the
            // StartApp counter rule.
            AdLogger.log("showInteralLocalAds : Không HIỂN THỊ LOCAL - hiện Interal Startapp sau: "+interstitialCount+"/"+ AdsConfigLoader.getSolanduocShowAds(this.activity));
            // load activity tiep
            startActivityWithExtras(activity,nextActivity,extras);
            // hiển thị startapp full
            if (interstitialCount>=AdsConfigLoader.getSolanduocShowAds(this.activity)) {
                interstitialCount = 0;
                AdLogger.log("SHOW STARTALL FULL SCREEN");
                StartAppAd.showAd(this.activity);
            }else {
                interstitialCount++;
            }
        }
    }
    // ------------begin unity  interstitial
    public final void showUnityInterstitial(final Activity activity, final Class nextActivity, final ArrayList<ExtraItem> extras){
        // The counter is checked before readiness and reset to 0 even when the placement is not
        // ready. An unready ad therefore still uses up this turn, and the next attempt comes only
        // after another full cycle.
        if (interstitialCount >= AdsConfigLoader.getSolanduocShowAds(this.activity)) {
            interstitialCount = 0;
            // hien thi qc interstial
            if (UnityAds.isReady(unityInterstitialPlacement)){
                UnityAds.show(this.activity);
                // The listener is added after show. Both finishing and an error open the next
                // activity, so the user moves on either way.
                UnityAds.addListener(new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String s) {
                    }

                    @Override
                    public void onUnityAdsStart(String s) {
                    }

                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                        AdLogger.log("User Close -> vào activity");
                        startActivityWithExtras(activity,nextActivity,extras);
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                        AdLogger.log("onUnityAdsError - -> vào activity: "+s);
                        startActivityWithExtras(activity,nextActivity,extras);
                    }
                });
            }else{
                AdLogger.log("Không load dk interal unity -> vào activity");
                startActivityWithExtras(activity,nextActivity,extras);
            }
        }else {
            AdLogger.log("Chưa đủ số lần hiển thị: "+interstitialCount+"/"+ AdsConfigLoader.getSolanduocShowAds(this.activity));
            interstitialCount++;
            startActivityWithExtras(activity,nextActivity,extras);
        }

    }
    // ---- show qc full
    public void showInterstitial(final Activity activity,final Class nextActivity, final ArrayList<ExtraItem> extras){

        // The checks run in order: pro version, connectivity, show-ads switch. Each failing check
        // still opens nextActivity directly, so the caller reaches its target without an ad.
        if (!ProVersionChecker.isProVersion(this.activity)){
            if (AppStateChecker.isConnected(this.activity)) {
                if (AdsConfigLoader.isShowAds(this.activity)) {
                    // The network name is read again for each comparison below. The comparisons
                    // ignore case.
                    AdLogger.log(" hiển thị net :"+AdsConfigLoader.getNetworkInteral(this.activity));
                    // show ads admob
                    if (AdsConfigLoader.getNetworkInteral(this.activity).equalsIgnoreCase("Admob")){
                        // A loaded AdMob ad is shown. If it is missing or still loading, control
                        // moves to Appnext, which can move on again to the local path.
                        if (admobInterstitial!=null &&  admobInterstitial.isLoaded()){
                            admobInterstitial.show();
                            // The listener is set after show. Closing the ad opens the next
                            // activity, and onAdFailedToLoad moves on to Appnext.
                            admobInterstitial.setAdListener(new AdListener(){
                                @Override
                                public void onAdClosed() {
                                    AdLogger.log(" Admob  onAdClosed call");
                                    // active class
                                    startActivityWithExtras(activity,nextActivity,extras);
                                }

                                @Override
                                public void onAdLoaded() {
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // load appnext
                                    showAppnextInterstitial(activity, nextActivity, extras);
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }
                                @Override
                                public void onAdOpened() {
                                }

                            });
                        }else{
                            AdLogger.log("không tải được mạng admob  chuển show ads appnext");
                            showAppnextInterstitial(activity, nextActivity, extras);
                        }
                    }else if (AdsConfigLoader.getNetworkInteral(this.activity).equalsIgnoreCase("appnext") ){
                        AdLogger.log("Interal appnext" );
                        // show ads appnext
                        showAppnextInterstitial(activity, nextActivity, extras);

                    }else if (AdsConfigLoader.getNetworkInteral(this.activity).equalsIgnoreCase("Startapp") ){
                        // hieant thi startapp full
                        // hiển thị interstial full
                        AdLogger.log("showInteral Startapp - hiện Interal Startapp sau: "+interstitialCount+"/"+ AdsConfigLoader.getSolanduocShowAds(this.activity));
                        // load activity tiep
                        startActivityWithExtras(activity,nextActivity,extras);
                        // hiển thị startapp full
                        if (interstitialCount>=AdsConfigLoader.getSolanduocShowAds(this.activity)) {
                            // This uses the same counter rule as the local path. The next activity
                            // has already been started above, so the StartApp ad does not delay
                            // navigation.
                            interstitialCount = 0;
                            AdLogger.log("SHOW STARTALL FULL SCREEN");
                            StartAppAd.showAd(this.activity);
                        }else {
                            interstitialCount++;
                        }
                    }else if (AdsConfigLoader.getNetworkInteral(this.activity).equalsIgnoreCase("Unity") ){
                        // Unity applies its own counter check before trying to show its placement.
                        showUnityInterstitial(activity, nextActivity, extras);
                    }else if (AdsConfigLoader.getNetworkInteral(this.activity).equalsIgnoreCase("Local")){
                        AdLogger.log("Interal Local");
                        showLocalInterstitial(activity, nextActivity, extras);
                    }else {
                        // A network name that matches none of the above opens the next activity
                        // with no ad.
                        AdLogger.log("Không Hiển THỊ INTERAL NÀO");
                        startActivityWithExtras(activity,nextActivity,extras);
                    }
                }else {
                    // The show-ads switch is off, so the next activity opens directly.
                    AdLogger.log("Interal PRO VERSION not show");
                    startActivityWithExtras(activity,nextActivity,extras);
                }
            }else{
                AdLogger.log("KHÔNG KẾT NỐI MẠNG");
                startActivityWithExtras(activity,nextActivity,extras);
            }
        }else {
            AdLogger.log("PRo version");
            startActivityWithExtras(activity,nextActivity,extras);
        }

    }

    /**
     * chuyen activity tiep
     */
    public final void startActivityWithExtras(Activity activity,Class nextActivity, ArrayList<ExtraItem> extras){
        // chuyen activity ke tiep
        // ham xu ly chuyen activity co extra
        Intent intent = new Intent(activity, nextActivity);
        // A null list yields a plain Intent. Each ExtraItem becomes one extra; if two items share
        // a key, the later value replaces the earlier one.
        if(extras!=null){
            for (int i=0;i< extras.size();i++){
                intent.putExtra(extras.get(i).getKey(), extras.get(i).getValue());
            }
        }
        // start
        activity.startActivity(intent);
    }
    // --------------------- Ads Admob Native ---------------------- //

    public void loadAdmobNativeAd(Activity activity,View progressView) {


            // Both views are looked up in the activity passed in, so that activity's layout must
            // contain the native container and the native ad view ids.
            final ViewGroup admobLayout = activity.findViewById(R.id.admob_native_container);

            final UnifiedNativeAdView unifiedNativeAdView = activity.findViewById(R.id.native_ad_view);

            // The asset views are registered before loading so that populateNativeAdView can read
            // them back through the view's getters.
            unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(R.id.media_view));

            // Register the view used for each individual asset.
            unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.primary));
            unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.secondary));
            unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.cta));
            unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.icon));
            unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.tertiary));

            // load all the assets.
            AdLoader admobLoader = new AdLoader.Builder(activity, AdsConfigLoader.getNaviteAdmob(activity))
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // Once an ad arrives, its assets are filled in first. Then the
                            // container and its grandparent are made visible, and the progress
                            // view, if one was given, is hidden.
                            populateNativeAdView(unifiedNativeAd,unifiedNativeAdView);
                            //show native ads layout
                            admobLayout.setVisibility(View.VISIBLE);
                            ((View) admobLayout.getParent().getParent()).setVisibility(View.VISIBLE);
                            // hide progress view
                            if (progressView!=null)
                                progressView.setVisibility(View.GONE);
                        }
                    })
                    .withAdListener(new AdListener() {
                        // This listener only calls super and changes nothing else.
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                        }
                    })
                    .build();
            // A plain request with no test device, unlike the banner and interstitial requests.
            AdRequest request = new AdRequest.Builder().build();
            admobLoader.loadAd(request);

    }
    // populate to native ads view
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {

        ((TextView)unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView)unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((TextView)unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // The icon is optional in a native ad, so null is handled below.
        NativeAd.Image icon = nativeAd.getIcon();

        if (icon == null) {
            // INVISIBLE rather than GONE keeps the icon's space, so the other assets do not move.
            unifiedNativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView)unifiedNativeAdView.getIconView()).setImageDrawable(
                    icon.getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        // The advertiser is also optional and is handled the same way as the icon.
        if (nativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView)unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view holds its content, so the SDK binds a fully
        // populated view to this ad for its impression and click handling.
        unifiedNativeAdView.setNativeAd(nativeAd);

    }
}
