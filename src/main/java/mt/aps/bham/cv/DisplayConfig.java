/*
 * Holds the 1200 by 1920 virtual screen size used by viewports and layout, plus platform flags
 * that start false.
 */
package mt.aps.bham.cv;

/**
 * Display configurations
 *
 */
public class DisplayConfig {
	public static final int DEFAULT_SCREEN_WIDTH = 1200;
	public static final int DEFAULT_SCREEN_HEIGHT = 1920;
	public static boolean IS_DESKTOP = false;
	public static boolean IS_MOBILE = false;
}
