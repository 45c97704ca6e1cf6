package app.widget;

/**
 * Shared mutable statics. All read 0 until something assigns them.
 */
public class ScreenMetrics {
	public static int maxSize;
	public static int minSize;
	public static int screenWidth;
}
