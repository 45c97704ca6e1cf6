package ads.config.loader;

/**
 * The screen size, shared statically with no logic of its own; the values are kept for the life
 * of the process.
 */
public class AdCounters {

    public static int screenWidth = 0;
    public static int screenHeight = 0;

}
