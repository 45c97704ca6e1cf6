package ads.config.loader;

/**
 * Shared static counters with no logic of their own, and the values are kept for the life of the
 * process.
 */
public class AdCounters {

    public static int screenWidth = 0;
    public static int screenHeight = 0;

}
