/*
 * Names the skin styles and fonts used across the UI and holds the one shared Skin, which stays
 * null until reload reads skin/uiskin.json from internal files, so reload must run before any
 * widget is built from SKIN.
 */
package mt.aps.bham.cv;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Class to manage the UI skin
 *
 */
public class SkinManager {
	public static final String TEXT_BUTTON_CALIBRI_48 = "calibri-48";
	public static final String CALIBRI_32_FONT = "calibri-32";
	public static final String CALIBRI_48_FONT = "calibri-48";
	public static final String CALIBRI_64_FONT = "calibri-64";
	public static final String CALIBRI_72_FONT = "calibri-72";
	public static final String TEXT_BUTTON_TOGGLE_CALIBRI_48 = "toggle-calibri-48";
	public static final String WIKI_BUTTON = "wiki";
	public static final String HELP_BUTTON = "help";
	public static Skin SKIN;
	
	/**
	 * Loads the skin from the skin file
	 */
	public static void reload() {
		SKIN = new Skin(Gdx.files.internal("skin/uiskin.json"));
	}
}
