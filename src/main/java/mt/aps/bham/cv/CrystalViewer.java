/*
 * Starts the app. It flags the platform in DisplayConfig, reloads the shared skin, creates the
 * splash, input and model screens once, and opens the splash screen. The screen fields are
 * package-visible so the screens can switch to each other.
 */
package mt.aps.bham.cv;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

public class CrystalViewer extends Game {

    CrystalModelScreen crystalModelScreen;
    InputParamsScreen inputParamsScreen;
    SplashScreen splashScreen;

    @Override
    public void create() {
        setPlatformSpecificParameters();
        SkinManager.reload();
        splashScreen = new SplashScreen(this);
        inputParamsScreen = new InputParamsScreen(this);
        crystalModelScreen = new CrystalModelScreen(this);
        setScreen(splashScreen);
    }


    /**
     * Set different platform specific parameters
     */
    private void setPlatformSpecificParameters() {
        // Android and iOS count as mobile, and desktop and headless desktop count as desktop. Any
        // other type leaves both flags unset.
        switch (Gdx.app.getType()) {
            case Android:
                DisplayConfig.IS_MOBILE = true;
                break;
            case Desktop:
                DisplayConfig.IS_DESKTOP = true;
                break;
            case HeadlessDesktop:
                DisplayConfig.IS_DESKTOP = true;
                break;
            case iOS:
                DisplayConfig.IS_MOBILE = true;
                break;
            default:
                break;
        }
    }
}
