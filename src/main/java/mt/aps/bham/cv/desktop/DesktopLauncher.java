/*
 * Starts CrystalViewer on the LWJGL3 desktop backend: main builds a window configuration with a
 * title and a size taken from DisplayConfig, then hands both to the application, which runs the
 * loop.
 */
package mt.aps.bham.cv.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import mt.aps.bham.cv.CrystalViewer;
import mt.aps.bham.cv.DisplayConfig;

/**
 * Desktop start: a portrait window at half the 1200 x 1920 design size.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Crystal Viewer");
		config.setWindowedMode(DisplayConfig.DEFAULT_SCREEN_WIDTH / 2, DisplayConfig.DEFAULT_SCREEN_HEIGHT / 2);
		new Lwjgl3Application(new CrystalViewer(), config);
	}
}
