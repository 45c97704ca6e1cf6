/*
 * Fetches an ads configuration from a remote server, caches it in the private "AdsNetworkAPI"
 * SharedPreferences file, and exposes it through static getters. The constructor reads only values
 * already cached. When the stored show-ads flag is set and a StartApp id longer than three
 * characters is cached, it initialises the StartApp SDK with them, so values fetched now reach
 * StartApp on a later construction. startRequest posts the package name, a load counter and the
 * SDK level on an AsyncTask, parses the JSON reply, and writes each field through the save
 * methods. A few results live only in static fields, not preferences, so they reset with the
 * process.
 */
package ads.config.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every getter and saver opens the same preferences file by name. Stored keys often differ from
 * the JSON names, as "IdStartApp" against "app_id_startapp" or "AdsNaviteAdmob" against
 * "naviteAdmob", so a key must be renamed in its save and get method together.
 */
public class AdsConfigLoader {
    /**
     * Set once by the constructor and read later by the background task in startRequest to reach
     * preferences and the package name.
     */
    public Context context;
    /**
     * Starts true and is only ever cleared, when a successful parse sees debug equal to 0. Nothing
     * in this class sets it back, so once cleared it stays false for the rest of the process.
     */
    public static boolean adsEnabled = true;
    /**
     * Empty until a parse reaches the notification fields. It is overwritten on each such parse
     * and never written to preferences.
     */
    public static String notificationContent = "";
    public static String notificationPacket = "";
    /**
     * Set true for any nonzero "notification" value; for example "2" gives true and "0" gives
     * false.
     */
    public static boolean notificationEnabled = false;
    /**
     * Holds 403 until a request finishes. After that it holds the "code" parsed from the JSON body
     * when HTTP returned 200, or 500 on any other HTTP status or any exception.
     */
    public int statusCode = 403;
    /**
     * Address of the ads config request; a run or test may point it at another server.
     */
    public static String configUrl = "https://adconfig.example/api/adsidv117";

    /**
     * Returns an empty string when nothing has been saved under "idUnity".
     */
    public static String getIdUnity(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        return prefs.getString("idUnity", "");
    }

    public static int getIsShowAdsLocalInteral(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        return prefs.getInt("IsShowAdsLocalInteral", 0);
    }

    public static int getIsShowAdsLocal(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        return prefs.getInt("isShowAdsLocal", 0);
    }

    public static String getNamePubDev(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        return prefs.getString("NamePubDev", "");
    }

    public static String getNaviteAdmob(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        return prefs.getString("AdsNaviteAdmob", "");
    }

    public static String getNetworkBanner(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        return prefs.getString("NetworkBanner", "");
    }

    public static String getNetworkInteral(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        return prefs.getString("NetworkInteral", "");
    }

    public static String getBanner(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        return prefs.getString("banner", "");
    }

    public static String getInteral(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        return prefs.getString("interal", "");
    }

    public static String getInteralInApp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        return prefs.getString("interalinapp", "");
    }


    public static String getIdStartApp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        return prefs.getString("IdStartApp", "");
    }

    /**
     * True only when the stored int is exactly 1; a stored 2 or a missing key both give false.
     */
    public static boolean isReturnAdStartApp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        return prefs.getInt("ReturnAd_StartApp", 0) == 1;
    }

    public static boolean isDisableSplash(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        return prefs.getInt("DisableSplash_StartApp", 0) == 1;
    }

    /**
     * Reads false until a successful parse has stored the flag, so on a first run the constructor
     * skips StartApp setup.
     */
    public static boolean isShowAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        return prefs.getBoolean("ShowAds", false);
    }

    /**
     * Defaults to 3 when nothing is stored, unlike the other int getters here, which default to 0.
     */
    public static int getSolanduocShowAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        return prefs.getInt("solanduocshowads", 3);
    }

    /**
     * Reads only cached preferences and does no network work. Fresh values come from startRequest,
     * which must be called separately.
     */
    public AdsConfigLoader(Context context) {
        this.context = context;
        // All SDK setup is skipped when ProVersionChecker reports a pro version or AppStateChecker
        // reports no connection.
        if (!ProVersionChecker.isProVersion(context)) {
            if (AppStateChecker.isConnected(context)) {
                AdLogger.log("AdsNetworkAPI Call API");
                AdLogger.log("AdsNetworkAPI onPostExecute: " + isShowAds(context) + " haveID : " + getIdStartApp(context));
                // The length test rejects the empty-string default. An id of four or more
                // characters passes, but one of three does not.
                if (isShowAds(context) && getIdStartApp(context).length() > 3) {

                    // Consent is recorded with the current time and a false flag before init is
                    // called.
                    StartAppSDK.setUserConsent(context,
                            "pas",
                            System.currentTimeMillis(),
                            false);
                    boolean returnAds = isReturnAdStartApp(context);
                    // The stored ReturnAd_StartApp int is turned into a boolean by
                    // isReturnAdStartApp, so only a server value of 1 enables it.
                    StartAppSDK.init(context, getIdStartApp(context), returnAds);
                    // The splash is disabled only when the stored flag is exactly 1. Any other
                    // value, including a missing key, keeps it.
                    boolean showSplashAds = !isDisableSplash(context);
                    AdLogger.log("AdsNetworkAPI returnAds StartApp: " + returnAds + "  - showSplashAds : " + showSplashAds);
                    // disableSplash runs only when the stored DisableSplash_StartApp value was
                    // exactly 1.
                    if (!showSplashAds)
                        StartAppAd.disableSplash();
                }
            }
        }
    }

    /**
     * Each call builds a new one-shot AsyncTask and returns at once. Results arrive later in
     * preferences and the static fields.
     */
    public void startRequest(){
        AdLogger.log("AdsNetworkAPI startRequest");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                // A new client is made per request, and the finally block shuts down its
                // connection manager on every path.
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httpPost = new HttpPost(configUrl
                    );
                    // Three form fields are sent: the app's package name, the current load
                    // counter, and the platform SDK level.
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                    nameValuePairs.add(new BasicNameValuePair("packetname", context.getPackageName()));
                    // Sends the counter before it is incremented. The first successful load sends
                    // 0 and then stores 1, and the next request sends 1.
                    nameValuePairs.add(new BasicNameValuePair("INSTALL", ""+getFirstInstall(context)));
                    nameValuePairs.add(new BasicNameValuePair("API", ""+Build.VERSION.SDK_INT));

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
                    HttpResponse response = httpClient.execute(httpPost);
                    // This is the HTTP status. The body carries its own "code", which is checked
                    // separately below.
                    Integer statusLine = response.getStatusLine().getStatusCode();
                    if (statusLine == 200) {
                        AdLogger.log("AdsNetworkAPI statusLine 200");
                        InputStream inputStream = response.getEntity().getContent();
                        AdLogger.log("inputStream:"+inputStream.toString());
                        if (inputStream != null) {

                            String stringResponse = readStream(inputStream);
                            // The body must be a JSON array whose first element holds "code" and
                            // "results"; any other shape throws and sets statusCode to 500.
                            JSONArray jsonArray = new JSONArray(stringResponse);
                            JSONObject resultObject = jsonArray.getJSONObject(0);
                            // "code" is a string parsed to int. A non-numeric value throws
                            // NumberFormatException, which the outer catch turns into 500.
                            statusCode = Integer.parseInt(resultObject.getString("code"));

                            // Only a body code of 200 stores anything. Any other code is left in
                            // statusCode, and preferences and statics stay unchanged.
                            if (statusCode == 200) {
                                // "results" is itself a string containing a JSON array, so it is
                                // parsed a second time; only its first object is used.
                                JSONArray results = new JSONArray(resultObject.getString("results"));
                                JSONObject jsonObjectResults = results.getJSONObject(0);
                                String banner = jsonObjectResults.getString("banner");
                                String interal = jsonObjectResults.getString("interal");
                                String interalinapp = jsonObjectResults.getString("interalinapp");
                                String naviteAdmob = jsonObjectResults.getString("naviteAdmob");
                                String reword = jsonObjectResults.getString("reword");
                                // Every field is read with getString, so a missing key throws
                                // JSONException at that point. Writes done before it remain, so a
                                // missing "isShowAdsLocal" still leaves notificationContent and
                                // NamePubDev updated.
                                int debug = Integer.parseInt(jsonObjectResults.getString("debug"));

                                String app_id_startapp = jsonObjectResults.getString("app_id_startapp");
                                String id_unity = jsonObjectResults.getString("id_unity");
                                String id_irc = jsonObjectResults.getString("id_irc");
                                String id_tapjoy = jsonObjectResults.getString("id_tapjoy");
                                String id_appnext = jsonObjectResults.getString("id_appnext");
                                String networkBanner = jsonObjectResults.getString("networkBanner");
                                String networkInteral = jsonObjectResults.getString("networkInteral");

                                // Kept as an int here and stored later as a boolean through
                                // saveShowAds.
                                int showAds = Integer.parseInt(jsonObjectResults.getString("showAds"));
                                int notification = Integer.parseInt(jsonObjectResults.getString("notification"));
                                String content_notifi = jsonObjectResults.getString("content_notifi");
                                String packet_notifi = jsonObjectResults.getString("packet_notifi");
                                // The notification statics are set before any preference write, so
                                // they change even if a later field is missing.
                                notificationContent = content_notifi;
                                notificationPacket = packet_notifi;
                                String namePubDev = jsonObjectResults.getString("namePubDev");
                                AdLogger.log("AdsNetworkAPI namePubDev: " + namePubDev);
                                // This is the first preference write of the parse.
                                saveNamePubDev(context, namePubDev);

                                // ADD THEM HAVE_ADMOB vào ứng dụng
                                int haveadmobbanner = Integer.parseInt(jsonObjectResults.getString("havebanneradmob"));
                                // The two have-flags are stored as raw ints, without converting
                                // them to booleans.
                                saveHaveAdmobBanner(context, haveadmobbanner);
                                int haveadmobinteral = Integer.parseInt(jsonObjectResults.getString("haveinteraladmob"));
                                saveHaveAdmobInteral(context, haveadmobinteral);

                                // The local-ads values for banner and interstitial use keys that
                                // differ in case, "isShowAdsLocal" and "IsShowAdsLocalInteral".
                                int isShowAdsLocal = Integer.parseInt(jsonObjectResults.getString("isShowAdsLocal"));
                                saveIsShowAdsLocal(context, isShowAdsLocal);
                                int isShowAdsLocalInteral = Integer.parseInt(jsonObjectResults.getString("isShowAdsLocalInteral"));
                                saveIsShowAdsLocalInteral(context, isShowAdsLocalInteral);

                                // This replaces the default of 3 that getSolanduocShowAds returns
                                // before the first save.
                                int solanduocshowads = Integer.parseInt(jsonObjectResults.getString("solanduocshowads"));
                                saveSolanduocShowAds(context, solanduocshowads);

                                // Stored as the raw int; the constructor later turns it into a
                                // boolean with a test for exactly 1.
                                int ReturnAd_StartApp = Integer.parseInt(jsonObjectResults.getString("ReturnAd_StartApp"));
                                saveReturnAdStartApp(context, ReturnAd_StartApp);

                                // The JSON key starts lowercase, but the stored key is
                                // "DisableSplash_StartApp".
                                int disableSplash_StartApp = Integer.parseInt(jsonObjectResults.getString("disableSplash_StartApp"));
                                saveDisableSplash(context, disableSplash_StartApp);
                                AdLogger.log("AdsNetworkAPI ReturnAd_StartApp: " + ReturnAd_StartApp + "  - disableSplash_StartApp : " + disableSplash_StartApp);

                                AdLogger.log("AdsNetworkAPI real isShowAdsLocal" + isShowAdsLocal);
                                AdLogger.log("AdsNetworkAPI real haveAdmobBanner = " + haveadmobbanner);
                                AdLogger.log("AdsNetworkAPI real haveAdmobInteral = " + haveadmobinteral);
                                AdLogger.log("AdsNetworkAPI real banner" + banner);
                                AdLogger.log("AdsNetworkAPI real interal" + interal);
                                AdLogger.log("AdsNetworkAPI real interalinapp" + interalinapp);
                                AdLogger.log("AdsNetworkAPI real Naviteads" + naviteAdmob);
                                // debug drives two separate checks below. A value of 0 clears
                                // adsEnabled but still stores the server unit strings. A value of
                                // 1 stores fixed strings and leaves adsEnabled unchanged.
                                AdLogger.log("AdsNetworkAPI debug debug : " + debug);

                                // Khai bao Ads Admob
                                if (debug == 0) {
                                    adsEnabled = false;
                                }
                                // Any debug value other than 1, such as 0 or 2, takes the else
                                // branch and saves the four strings from the server.
                                if (debug == 1) {
                                    saveBanner(context, "ca-app-pub-3940256099942544/6300978111");
                                    saveInteral(context, "ca-app-pub-3940256099942544/1033173712");
                                    saveInteralInApp(context, "ca-app-pub-3940256099942544/1033173712");
                                    saveNaviteAdmob(context, "ca-app-pub-3940256099942544/2247696110");
                                } else {
                                    saveBanner(context, banner);
                                    saveInteral(context, interal);
                                    saveInteralInApp(context, interalinapp);
                                    saveNaviteAdmob(context, naviteAdmob);
                                }
                                // Reads each value back from preferences, so the logs show what
                                // was actually stored, including the fixed strings when debug is
                                // 1.
                                AdLogger.log("AdsNetworkAPI banner" + getBanner(context));
                                AdLogger.log("AdsNetworkAPI interal" + getInteral(context));
                                AdLogger.log("AdsNetworkAPI interalinapp" + getInteralInApp(context));
                                AdLogger.log("AdsNetworkAPI naviteAds" + getNaviteAdmob(context));


                                // Khai bao Ads Reword
                                saveReword(context, reword);
                                // Khai bao Ads start App
                                saveIdStartApp(context, app_id_startapp);
                                // The StartApp id saved just above is what the constructor checks
                                // for length greater than 3 on a later run.
                                saveIdUnity(context, id_unity);
                                AdLogger.log("AdsNetworkAPI idAppStartApp" + app_id_startapp + " / " + getIdStartApp(context));
                                AdLogger.log("AdsNetworkAPI getAdsIdUnity" + getIdUnity(context));

                                // Khai bao Ads Irc, Tapjoy, Appnext
                                saveIdIrc(context, id_irc);
                                saveTapJoy(context, id_tapjoy);
                                saveIdAppnext(context, id_appnext);

                                //Change Network Ads
                                saveNetworkBanner(context, networkBanner);
                                // The two network choices are stored as plain strings with no
                                // check on their content.
                                saveNetworkInteral(context, networkInteral);

                                // Any nonzero value, for example 2, stores true; only 0 stores
                                // false.
                                if (showAds != 0) saveShowAds(context, true);
                                else saveShowAds(context, false);

                                if (notification != 0) notificationEnabled = true;
                                else notificationEnabled = false;

                                // The counter advances only after a code-200 parse gets this far.
                                // Failed or partial loads leave it unchanged and resend the same
                                // value next time.
                                int loadCount = getFirstInstall(context) + 1;
                                saveFirstInstall(context, loadCount);

                                // "arr_data_ads" is another string holding a JSON array. An empty
                                // array skips the block, so AdPacketStore keeps whatever it held
                                // before.
                                JSONArray arr_data_ads = new JSONArray(jsonObjectResults.getString("arr_data_ads"));
                                if (arr_data_ads.length() > 0) {
                                    // A new list is built on each load, so packets from earlier
                                    // loads are not merged in.
                                    ArrayList<AdPacket> listAd = new ArrayList<>();
                                    listAd.clear();
                                    for (int index = 0; index < arr_data_ads.length(); index++) {
                                        // JSON keys map to setters by position: desapp becomes the
                                        // description, logoapp the icon, packetapp the packet
                                        // name, and other the url.
                                        final JSONObject object = arr_data_ads.getJSONObject(index);
                                        AdPacket adPacket = new AdPacket();
                                        adPacket.setId(object.getString("id"));
                                        adPacket.setTitle(object.getString("title"));
                                        adPacket.setDescription(object.getString("desapp"));
                                        adPacket.setIcon(object.getString("logoapp"));
                                        adPacket.setNameApp(object.getString("nameapp"));
                                        adPacket.setPacketName(object.getString("packetapp"));
                                        adPacket.setSubtitle(object.getString("subtitle"));
                                        adPacket.setUrl(object.getString("other"));
                                        listAd.add(adPacket);
                                    }
                                    // The store receives packets in the server's array order. A
                                    // missing key in any entry throws before this line, so the
                                    // store keeps its old packets.
                                    AdPacketStore.setPackets(listAd);
                                }
                            }
                        } else
                            AdLogger.log("AdsNetworkAPI statusLine Is NULL");
                    } else {
                        // Any HTTP status other than 200 is recorded as 500, and the body is not
                        // read.
                        statusCode = 500;
                        AdLogger.log("AdsNetworkAPI statusLine 500");
                    }
                } catch (Exception e) {
                    // Network, JSON and number-parse failures all end up here as 500. Preferences
                    // and statics written before the failure keep their new values.
                    statusCode = 500;
                    AdLogger.log("InputStream: " + e.getLocalizedMessage());
                } finally {
                    // Runs on success and failure alike, so the client's connections are released
                    // after every request.
                    httpClient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                // Nothing runs back on the main thread when the fetch completes. Results are
                // visible only through the static fields and the saved preferences.
                super.onPostExecute(aVoid);

            }
        };
        // AsyncTask requires execute to be called on the main thread, and each task instance can
        // be executed only once.
        task.execute(new Void[0]);
    }

    // Save Key Ads Admob
    public final void saveBanner(Context context, String banner) {
        // The savers write to the same "AdsNetworkAPI" file that the static getters read.
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putString("banner", banner);
        // commit writes synchronously and its boolean result is ignored. startRequest calls these
        // savers from its background thread.
        adsEditor.commit();
    }

    //SAVE GET HAVE ADMOB
    public final void saveHaveAdmobBanner(Context context, int haveAdmobBanner) {
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putInt("HaveAdmobBanner", haveAdmobBanner);
        adsEditor.commit();
    }

    /**
     * Stored under "HaveAdmobInteral" as the raw int received from the server.
     */
    public final void saveHaveAdmobInteral(Context context, int haveAdmobInteral) {
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putInt("HaveAdmobInteral", haveAdmobInteral);
        adsEditor.commit();
    }

    /**
     * The key is lowercase "isShowAdsLocal", which getIsShowAdsLocal reads back, defaulting to 0.
     */
    public final void saveIsShowAdsLocal(Context context, int isShowAdsLocal) {
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putInt("isShowAdsLocal", isShowAdsLocal);
        adsEditor.commit();
    }

    /**
     * The key is "IsShowAdsLocalInteral" with a capital I, matching getIsShowAdsLocalInteral.
     */
    public final void saveIsShowAdsLocalInteral(Context context, int isShowAdsLocalInteral) {
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putInt("IsShowAdsLocalInteral", isShowAdsLocalInteral);
        adsEditor.commit();
    }

    /**
     * Any int is accepted, but isReturnAdStartApp treats only 1 as true.
     */
    public final void saveReturnAdStartApp(Context context, int ReturnAd_StartApp) {
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putInt("ReturnAd_StartApp", ReturnAd_StartApp);
        adsEditor.commit();
    }

    /**
     * Any int is accepted, but isDisableSplash treats only 1 as true, which is what makes the
     * constructor skip the splash.
     */
    public final void saveDisableSplash(Context context, int disableSplash_StartApp) {
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putInt("DisableSplash_StartApp", disableSplash_StartApp);
        adsEditor.commit();
    }


    /**
     * Once saved, this value replaces the default of 3 seen by getSolanduocShowAds.
     */
    public final void saveSolanduocShowAds(Context context, int number) {
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putInt("solanduocshowads", number);
        adsEditor.commit();
    }

    /**
     * Holds either the server string or the fixed string chosen when debug is 1.
     */
    public final void saveInteral(Context context, String interal) {
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putString("interal", interal);
        adsEditor.commit();
    }

    /**
     * Stored under "id_appnext", which getIdAppnext reads back with an empty-string default.
     */
    public final void saveIdAppnext(Context context, String id_appnext) {
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putString("id_appnext", id_appnext);
        adsEditor.commit();
    }

    /**
     * Shares the debug-1 fixed string with saveInteral, so both keys may hold the same value.
     */
    public final void saveInteralInApp(Context context, String interalinApp) {
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putString("interalinapp", interalinApp);
        adsEditor.commit();
    }

    /**
     * The key is "AdsNaviteAdmob", not the JSON name "naviteAdmob".
     */
    public final void saveNaviteAdmob(Context context, String naviteAdmob) {
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putString("AdsNaviteAdmob", naviteAdmob);
        adsEditor.commit();
    }

    /**
     * Holds the count of successful loads, which is sent as the INSTALL field on each request.
     */
    public final void saveFirstInstall(Context context, int firstInstall) {
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putInt("FirstInstall", firstInstall);
        adsEditor.commit();
    }

    // Save Key Ads Reword
    public final void saveReword(Context context, String reword) {
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putString("reword", reword);
        adsEditor.commit();
    }

    // Save Key Ads StartApp
    public final void saveIdStartApp(Context context, String app_id_startapp) {
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putString("IdStartApp", app_id_startapp);
        adsEditor.commit();
    }

    /**
     * Stored under "idUnity", which getIdUnity reads back.
     */
    public final void saveIdUnity(Context context, String id_unity) {
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putString("idUnity", id_unity);
        adsEditor.commit();
    }

    // Save Key Ads Irc
    public final void saveIdIrc(Context context, String irc) {
        // Stored under "AdsIrc".
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putString("AdsIrc", irc);
        adsEditor.commit();
    }

    // Save Key Ads TapJoy
    public final void saveTapJoy(Context context, String tapJoy) {
        // Stored under "TapJoy".
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putString("TapJoy", tapJoy);
        adsEditor.commit();
    }

    //Save Name PubDev
    public final void saveNamePubDev(Context context, String namePubDev) {
        // Stored under "NamePubDev", which getNamePubDev reads back.
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putString("NamePubDev", namePubDev);
        adsEditor.commit();
    }

    // Save Network Banner
    public final void saveNetworkBanner(Context context, String value) {
        // Stored under "NetworkBanner", which getNetworkBanner reads back.
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putString("NetworkBanner", value);
        adsEditor.commit();
    }

    public final void saveNetworkInteral(Context context, String value) {
        // Stored under "NetworkInteral", which getNetworkInteral reads back.
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putString("NetworkInteral", value);
        adsEditor.commit();
    }

    /**
     * Stored as a boolean under "ShowAds", which isShowAds reads back with a default of false.
     */
    public final void saveShowAds(Context context, boolean showAds) {
        SharedPreferences preferences = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsEditor = preferences.edit();
        adsEditor.putBoolean("ShowAds", showAds);
        adsEditor.commit();
    }

    //get FIRST INSTALL
    public final int getFirstInstall(Context context) {
        // This is an instance method, unlike most getters here. It returns 0 before the first
        // successful load.
        SharedPreferences prefs = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        return prefs.getInt("FirstInstall", 0);
    }

    // Get ID APPNEXT
    public static String getIdAppnext(Context context) {
        // Returns an empty string when nothing has been saved under "id_appnext".
        SharedPreferences prefs = context.getSharedPreferences("AdsNetworkAPI", Context.MODE_PRIVATE);
        return prefs.getString("id_appnext", "");
    }

    // Read from the stream for json class
    public final String readStream(InputStream is) throws IOException {
        // Lines are joined with no separator, so newlines are dropped. For example, "[{" followed
        // by "}]" on the next line becomes "[{}]", which is still valid JSON.
        try {
            String response = "";
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            // The loop reads until readLine returns null at the end of the stream.
            for (String line = null; (line = reader.readLine()) != null; ) {
                response += line;
            }
            // On success the joined text is returned, and the finally block closes the stream
            // after this.
            return response;
        } catch (Exception e) {
            // A read error prints its trace and is swallowed, so the method falls through to
            // return null.
            e.printStackTrace();
        } finally {
            // The stream is closed on every path. An IOException from close propagates to the
            // caller.
            is.close();
        }
        // Reached only after a caught exception.
        return null;
    }
}
