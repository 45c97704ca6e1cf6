package ads.config.loader;

/**
 * Debug log utility
 * Chỉ dựng chuỗi debug khi adsEnabled = true
 */
public class AdLogger {

    public static void log(String message) {
        // The tag is built only when ads are enabled, and it is not written anywhere.
        if (AdsConfigLoader.adsEnabled) {
            String debugTag = "DE_BUG : " + AdsConfigLoader.adsEnabled;
        }
    }
}
