/*
 * Shows a splash image with a Skip button, then hands over to the input-parameters screen when the
 * button is clicked or once render has summed enough frame time. show builds the stage, texture
 * and button and routes input to the stage; render advances the timer and draws; hide releases
 * what show built. Both exits go through changeToInputScreen, which initialises the target screen
 * before making it current.
 */
package mt.aps.bham.cv;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import mt.aps.bham.cv.data.Constants;
import mt.aps.bham.cv.data.StringResources;

public class SplashScreen implements Screen {
    private CrystalViewer crystalViewer;
    private float timeToInputScreen = 0;
    private Stage stage;
    private Texture splashTexture;

    public SplashScreen(CrystalViewer crystalViewer) {
        this.crystalViewer = crystalViewer;
    }

    @Override
    public void show() {
        splashTexture = new Texture("images/splash.png");
        // The viewport's world size equals the texture's pixel size, so the image fills the world
        // from (0,0) and the button coordinates below are in texture pixels.
        stage = new Stage(new FitViewport(splashTexture.getWidth(), splashTexture.getHeight()));
        stage.getViewport().apply();
        Image splash = new Image(splashTexture );
        final TextButton btnSkip = new TextButton(StringResources.SKIP_BUTTON,SkinManager.SKIN,SkinManager.TEXT_BUTTON_CALIBRI_48);

        stage.addActor(splash);
        stage.addActor(btnSkip);

        btnSkip.setSize(btnSkip.getWidth() * 1.5f, btnSkip.getHeight() * 1.5f);
        // The button's right edge sits flush with the image's right edge and its bottom at one
        // fifteenth of the image height, e.g. 40 units up on a 600-pixel-tall image; the resize
        // must come first because x uses the enlarged width.
        btnSkip.setPosition(splashTexture.getWidth() - btnSkip.getWidth(), splashTexture.getHeight() / 15f);
        btnSkip.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                changeToInputScreen();
            }
        });

        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(false);
    }

    private void changeToInputScreen() {
        // init runs before setScreen so the input screen is prepared before it becomes current.
        crystalViewer.inputParamsScreen.init();
        crystalViewer.setScreen(crystalViewer.inputParamsScreen);
    }

    @Override
    public void render(float delta) {
        // delta is in seconds, so with TIME_FROM_SPLASH_TO_INPUT at 5 the switch happens on the
        // first frame whose running total reaches 5 s, and that frame clears and draws nothing.
        timeToInputScreen += delta;
        if (timeToInputScreen >= Constants.TIME_FROM_SPLASH_TO_INPUT) {
            changeToInputScreen();
        }
        else {
            // Colour channels are 0 to 255 while GL expects 0 to 1, so each is divided by 255; a
            // channel of 26 becomes about 0.102.
            Gdx.gl.glClearColor(Constants.BG_COLOUR.getR() / 255f, Constants.BG_COLOUR.getG() / 255f,
                    Constants.BG_COLOUR.getB() / 255f, Constants.BG_COLOUR.getA() / 255f);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            stage.act(delta);
            stage.draw();
        }
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so after a resize the image stays centred with bars
        // on the spare sides.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // show builds a new stage and texture each time, so those from the last show are released
        // here.
        stage.dispose();
        splashTexture.dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
        splashTexture.dispose();
    }
}
