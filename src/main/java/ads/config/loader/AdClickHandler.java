package ads.config.loader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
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
 * Xử lý logic mở link quảng cáo hoặc Google Play
 * và gửi dữ liệu tracking lên server
 */
public class AdClickHandler {

    /**
     * Public and mutable. Every read goes through getEventName, so reassigning this changes all
     * later reads.
     */
    public static String eventName = "EventOpenClickAds";

    /**
     * Address of the click tracking request, the packet is appended; a run or test may point it
     * at another server.
     */
    public static String clickUrl = "https://ads-server.example/api_ads.php?packet=";

    public static String getEventName() {
        return eventName;
    }

    // Đọc toàn bộ stream thành chuỗi
    public static String readStream(InputStream is) throws IOException {
        // Lines are joined with no separator, so line breaks in the body are lost. A read error is
        // printed and null is returned instead of throwing; the stream is closed either way.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String data = "";
            String line = null;
            while ((line = reader.readLine()) != null) {
                data = data + line;
            }

            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            is.close();
        }
    }

    // Đọc phản hồi từ server dưới dạng chuỗi
    public static String readResponse(InputStream in) throws IOException {
        return readStream(in);
    }

    // Hàm chính xử lý click quảng cáo
    @SuppressWarnings("deprecation")
    public static void trackAdClick(final Context context, final String id, final String packet, final String eventClick) {
        try {
            // Nothing is opened or sent unless AppStateChecker.isConnected returns true.
            boolean connected = AppStateChecker.isConnected(context);

            if (connected) {
                // Kiểm tra nếu packet là link hợp lệ
                Boolean urlValid = false;
                if (packet != null) {
                    // Any packet of at least four characters that starts with "http" counts as a
                    // link. A null packet opens nothing.
                    urlValid = packet.length() >= 4 & packet.startsWith("http");
                    if (urlValid) {
                        String urlMessage = "là url: " + packet;
                    }
                }

                if (urlValid) {
                    // ✅ Nếu là link → mở bằng trình duyệt
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(packet));
                    // If no app handles this link, the outer catch swallows the exception and the
                    // tracking request is never started.
                    context.startActivity(intent);
                } else if (packet != null) {
                    // ✅ Nếu là packet name → mở Google Play
                    try {
                        // Tries the store app scheme first and falls back to the web store page
                        // only when no activity handles it.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packet)));
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + packet)));
                    }
                }

                // Lấy thông tin thiết bị để gửi lên server
                final String android_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                int version = Build.VERSION.SDK_INT;
                String versionRelease = Build.VERSION.RELEASE;
                String finalVersion = "manufacturer: " + manufacturer + " -- model: " + model + " -- version: " + version;
                String locale = null;
                // The locale list exists only from API 24; older versions read the single
                // configuration locale.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    locale = context.getResources().getConfiguration().getLocales().get(0).getCountry();
                } else {
                    locale = context.getResources().getConfiguration().locale.getCountry();
                }
                String localeMessage = "locale: " + locale;
                String androidIdMessage = "android_id: " + android_id;
                String message = "finalVersion: " + finalVersion;

                // Gửi dữ liệu lên server nền (background thread)
                final String localeCode = locale;
                // Network calls cannot run on the main thread, so the POST runs in an AsyncTask.
                // The link has already been opened and does not wait for the result.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... params) {
                        // The packet travels URL-encoded in the query string; the remaining fields
                        // go in the form-encoded body.
                        String urlLink = clickUrl + Uri.encode(packet);
                        getEventName();
                        String linkMessage = "urlLink: " + urlLink;

                        HttpClient httpClient = new DefaultHttpClient();
                        try {
                            HttpPost httpPost = new HttpPost(urlLink);
                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(5);
                            // Các tham số POST
                            nameValuePairs.add(new BasicNameValuePair("id", id));
                            nameValuePairs.add(new BasicNameValuePair("packetname", context.getPackageName()));
                            nameValuePairs.add(new BasicNameValuePair("android_id", android_id));
                            nameValuePairs.add(new BasicNameValuePair("finalVersion", finalVersion));
                            nameValuePairs.add(new BasicNameValuePair("locale", localeCode));
                            nameValuePairs.add(new BasicNameValuePair("eventClick", eventClick));
                            // url encoding
                            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                            httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
                            // execution
                            HttpResponse response = httpClient.execute(httpPost);
                            int responseCode = response.getStatusLine().getStatusCode();

                            // Only a 200 response body is read; other status codes are ignored.
                            if (responseCode == HttpURLConnection.HTTP_OK) {
                                String eventTag = getEventName();
                                InputStream inputStream = response.getEntity().getContent();
                                String streamText = getEventName();
                                streamText = inputStream.toString();

                                if (inputStream != null) {
                                    String responseText = readResponse(inputStream);

                                    // Expects a JSON array whose first object has a "code" string
                                    // holding an integer. Any other shape throws and is swallowed
                                    // by the catch below.
                                    JSONArray jArray = new JSONArray(responseText);
                                    JSONObject json = jArray.getJSONObject(0);
                                    int requestCode = Integer.parseInt(json.getString("code"));

                                    String codeMessage = "requestCode: " + requestCode;

                                } else {
                                    String nullStreamTag = getEventName();
                                }

                            } else {
                                String eventTag = getEventName();
                            }
                        } catch (Exception e) {
                            String errorTag = getEventName();
                            String errorMessage = e.getLocalizedMessage();
                        } finally {
                            httpClient.getConnectionManager().shutdown();
                        }
                        return null;
                    }
                }.execute();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
