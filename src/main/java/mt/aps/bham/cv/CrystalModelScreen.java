/*
 * Shows one crystal as a 3D scene under an on-screen control panel. initCrystal must supply the
 * crystal before show(). show() resets the toggles, sets up the light, camera and batch, builds
 * the model instances, and then builds the buttons and the input chain. Every toggle or size
 * change regenerates the lattice's atom points and rebuilds all models through
 * CrystalModelBuilder, replacing the two instance arrays that render() draws. Contained instances
 * are always drawn; uncontained ones are drawn only while the contained toggle is checked, with
 * the stage drawn over the scene.
 */
package mt.aps.bham.cv;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import mt.aps.bham.cv.adapter.ColorAdapter;
import mt.aps.bham.cv.data.Constants;
import mt.aps.bham.cv.data.StringResources;
import mt.aps.bham.cv.data.SystemData;
import mt.aps.bham.cv.model.Crystal;
import mt.aps.bham.cv.model.Lattice;
import mt.aps.bham.cv.utils.Pair;

public class CrystalModelScreen implements Screen {


	/**
	 * The owning game. back() asks it to switch to its input screen.
	 */
	private CrystalViewer crystalViewer;
	private CrystalModelBuilder crystalModelBuilder;

	/**
	 * Set by initCrystal. The size buttons change its lattice size in place.
	 */
	private Crystal crystal;
	/**
	 * Replaced on each rebuild. The builder frees the models behind the old arrays when it builds
	 * the new ones.
	 */
	private Array<ModelInstance> instancesContained;
	private Array<ModelInstance> instancesUnContained;

	private Environment environment;
	private DirectionalLight light;
	private Camera camera;
	private CameraInputController cameraController;
	private ModelBatch modelBatch;

	/**
	 * Read by render(): uncontained spheres are drawn only while this is true.
	 */
	private boolean showUnContained = false;
	/**
	 * This flag and the next are passed to createAtomPoints on every rebuild.
	 */
	private boolean showHexaGrid = false;
	private boolean isReScale = true;

	private Stage stage;

	private Dialog dialogUserGuide;

	private TextButton btnBack;
	private TextButton btnIncrease, btnDecrease;
	private TextButton btnHCP;
	private TextButton btnContain;
	private TextButton btnReScale;


	public CrystalModelScreen(CrystalViewer crystalViewer) {
		this.crystalViewer = crystalViewer;
		crystalModelBuilder = new CrystalModelBuilder();
	}

	public void initCrystal(Crystal crystal) {
		this.crystal = crystal;
	}

	@Override
	public void show() {

		// Reset on every show, so a return visit starts from the default view and agrees with the
		// freshly created, unchecked toggle buttons.
		showUnContained = false;
		showHexaGrid = false;
		isReScale = true;

		environment = new Environment();
		// Ambient light at 40% grey keeps faces turned away from the directional light visible.
		environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.4f, 0.4f, 0.4f, 1f));
		// The light is kept in a field so render() can re-aim it every frame.
		environment.add(light = new DirectionalLight());

		// The 3D camera uses a fixed viewport size from DisplayConfig; resize() does not change
		// it.
		camera = new PerspectiveCamera(Constants.DEFAULT_VIEW_ANGLE, DisplayConfig.DEFAULT_SCREEN_WIDTH, DisplayConfig.DEFAULT_SCREEN_HEIGHT);
		cameraController = new CameraInputController(camera);
		modelBatch = new ModelBatch();

		// The instance arrays have to exist before the first render(), which reads both of them.
		createCrystal();
		setCamera();

		stage = new Stage();
		Viewport viewport;
		// On desktop the UI keeps its aspect ratio with letterboxing; other platforms stretch it
		// to fill the screen.
		if (DisplayConfig.IS_DESKTOP)
			viewport = new FitViewport(DisplayConfig.DEFAULT_SCREEN_WIDTH, DisplayConfig.DEFAULT_SCREEN_HEIGHT);
		else
			viewport = new StretchViewport(DisplayConfig.DEFAULT_SCREEN_WIDTH, DisplayConfig.DEFAULT_SCREEN_HEIGHT);
		stage.setViewport(viewport);
		viewport.apply();
		Table topTable = new Table();
		Table botTable = new Table();
		stage.addActor(topTable);
		stage.addActor(botTable);
		topTable.setFillParent(true);
		// Help and wiki buttons sit in the top-right corner, and the other controls in the
		// bottom-left.
		topTable.top().right();
		botTable.setFillParent(true);
		botTable.bottom().left();

		// All UI sizes derive from this unit: the help and wiki buttons are 84 by 84 and the guide
		// dialog is 960 wide.
		float baseWidth = 120f;



		// The guide text is the gesture section for the current platform followed by the shared
		// model guide.
		dialogUserGuide = DialogBuilder.createAlertDialog(StringResources.USER_GUIDE_TITLE_MODEL, SkinManager.CALIBRI_64_FONT,
				ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR),
				(DisplayConfig.IS_MOBILE
						? StringResources.USER_GUIDE_GESTURES_MOBILE
						: StringResources.USER_GUIDE_GESTURES_DESKTOP_WEB)
						+ StringResources.USER_GUIDE_CONTENT_MODEL,
				SkinManager.CALIBRI_48_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR), StringResources.OK_BUTTON, 8 * baseWidth);

		Button btnHelp = new Button(SkinManager.SKIN, SkinManager.HELP_BUTTON);
		btnHelp.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				dialogUserGuide.show(stage);
			}
		});

		Button btnWiki = new Button(SkinManager.SKIN, SkinManager.WIKI_BUTTON);
		btnWiki.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.net.openURI(Constants.WIKI_URL);
			}
		});

		topTable.add(btnHelp).width(.7f * baseWidth).height(.7f * baseWidth).padRight(baseWidth / 5);
		topTable.add(btnWiki).width(.7f * baseWidth).height(.7f * baseWidth);
		topTable.row();

		// One listener instance serves both size buttons and tells them apart by the actor it is
		// attached to.
		PlusMinusListener plusMinusListener = new PlusMinusListener();
		btnBack = new TextButton(StringResources.BACK_BUTTON, SkinManager.SKIN, SkinManager.TEXT_BUTTON_CALIBRI_48);
		btnBack.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				back();
			};

		});
		btnDecrease = new TextButton(StringResources.DECREASE_BUTTON, SkinManager.SKIN, SkinManager.TEXT_BUTTON_CALIBRI_48);
		btnDecrease.addListener(plusMinusListener);
		btnIncrease = new TextButton(StringResources.INCREASE_BUTTON, SkinManager.SKIN, SkinManager.TEXT_BUTTON_CALIBRI_48);
		btnIncrease.addListener(plusMinusListener);
		btnHCP = new TextButton(StringResources.HIDE_HEXA_GRID_BUTTON, SkinManager.SKIN, SkinManager.TEXT_BUTTON_TOGGLE_CALIBRI_48);
		btnHCP.addListener(new HCPListener());
		// The hexagonal grid toggle is visible only for lattices classified as hexagonal.
		if (SystemData.determineType(crystal.getLattice()).equals(SystemData.SystemType.Hexagonal)) {
			btnHCP.setVisible(true);
		} else {
			btnHCP.setVisible(false);
		}
		btnContain = new TextButton(StringResources.CONTAINED_BUTTON, SkinManager.SKIN, SkinManager.TEXT_BUTTON_TOGGLE_CALIBRI_48);
		btnContain.addListener(new ContainedListener());
		btnReScale = new TextButton(StringResources.RESCALE_BUTTON, SkinManager.SKIN, SkinManager.TEXT_BUTTON_TOGGLE_CALIBRI_48);
		btnReScale.addListener(new ReScaleButtonListener());

		// Back spans two columns, so its 3 units line up over the two 1.5-unit size buttons in the
		// next row.
		botTable.add(btnBack).left().width(3 * baseWidth).height(baseWidth).colspan(2);
		botTable.add(btnHCP).left().width(4 * baseWidth).height(baseWidth);
		botTable.row();
		botTable.add(btnDecrease).left().width(1.5f * baseWidth).height(baseWidth);
		botTable.add(btnIncrease).left().width(1.5f * baseWidth).height(baseWidth);
		botTable.add(btnReScale).width(4 * baseWidth).height(baseWidth);
		botTable.add(btnContain).width(3 * baseWidth).height(baseWidth);

		// The stage comes first, so taps on buttons are consumed before the camera controller can
		// turn them into rotation.
		InputMultiplexer multi = new InputMultiplexer();
		multi.addProcessor(stage);
		multi.addProcessor(cameraController);

		// Makes the Android back key reach the processors instead of leaving the app.
		Gdx.input.setCatchBackKey(true);
		/* add a listener to getKey Back */
		InputAdapter backProcessor = new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
					back();
				}
				// Returning false leaves the key unconsumed. This processor is last in the
				// multiplexer, so it only sees keys that the stage and the camera controller did
				// not consume.
				return false;
			}
		};
		multi.addProcessor(backProcessor);

		Gdx.input.setInputProcessor(multi);

	}

	/**
	 * Places the camera on the diagonal at twice the largest extent and aims it at the centre of
	 * the size-by-size block of cells. The centre is given as (b, c, a) to match the builder's (y,
	 * z, x) mapping. For a = b = c = 4 and size 2, the camera sits at (16, 16, 16) looking at (4,
	 * 4, 4).
	 */
	private void setCamera() {

		Lattice lattice = crystal.getLattice();
		int size = lattice.getSize();
		int a = lattice.getA();
		int b = lattice.getB();
		int c = lattice.getC();

		int largestSide = Math.max(a, Math.max(b, c));
		camera.position.set(largestSide * size * 2f, largestSide * size * 2f, largestSide * size * 2f);
		camera.lookAt(b * size / 2f, c * size / 2f, a * size / 2f);
		// Near and far planes are fixed, so anything more than 300 units from the camera is
		// clipped.
		camera.near = 1f;
		camera.far = 300f;

		// The controller orbits the same point the camera looks at.
		cameraController.target.set(b * size / 2f, c * size / 2f, a * size / 2f);

		camera.update();
	}

	private void plusSize() {

		Lattice lattice = crystal.getLattice();

		// Growth stops at MAX_LAYERS_OF_LATTICE.
		if (lattice.getSize() < Constants.MAX_LAYERS_OF_LATTICE) {
			lattice.setSize(lattice.getSize() + 1);

			createCrystal();

			int size = lattice.getSize();
			int a = lattice.getA();
			int b = lattice.getB();
			int c = lattice.getC();

			// Scaling about the origin by size/(size-1) keeps the user's viewing direction and
			// moves the camera out in step with the lattice. From size 2 to 3 the factor is 1.5,
			// so (16, 16, 16) becomes (24, 24, 24), the position setCamera gives for side 4 and
			// size 3.
			camera.position.scl(size / (size - 1f), size / (size - 1f), size / (size - 1f));
			camera.lookAt(b * size / 2f, c * size / 2f, a * size / 2f);
			cameraController.target.set(b * size / 2f, c * size / 2f, a * size / 2f);
			camera.update();
		}

	}

	private void minusSize() {

		Lattice lattice = crystal.getLattice();

		// The size never drops below 1.
		if (lattice.getSize() > 1) {

			lattice.setSize(lattice.getSize() - 1);

			createCrystal();

			int size = lattice.getSize();
			int a = lattice.getA();
			int b = lattice.getB();
			int c = lattice.getC();

			// The inverse of plusSize: from size 3 to 2 the factor is 2/3, which takes (24, 24,
			// 24) back to (16, 16, 16).
			camera.position.scl(size / (size + 1f), size / (size + 1f), size / (size + 1f));
			camera.lookAt(b * size / 2f, c * size / 2f, a * size / 2f);
			cameraController.target.set(b * size / 2f, c * size / 2f, a * size / 2f);
			camera.update();
		}

	}

	private void createCrystal() {
		// Atom points are regenerated first because the builder creates its instances from
		// lattice.getAtomPoints(). The builder then frees the previous models, so both instance
		// fields are replaced immediately.
		crystal.getLattice().createAtomPoints(crystal.getMotif(), showHexaGrid, isReScale);
		Pair<Array<ModelInstance>, Array<ModelInstance>> instances = crystalModelBuilder.createCrystal(crystal);
		instancesContained = instances.getFirst();
		instancesUnContained = instances.getSecond();
	}

	/**
	 * Switching screens makes the game call hide() on this screen, which frees its models, batch
	 * and stage.
	 */
	private void back() {
		crystalViewer.setScreen(crystalViewer.inputParamsScreen);
	}

	@Override
	public void render(float delta) {

		// Applies any held-key camera motion before the frame is drawn.
		cameraController.update();
		stage.act(delta);

		// The light points from the camera position toward the origin at 80% intensity, so the
		// faces the user sees stay lit wherever the camera has moved.
		light.set(0.8f, 0.8f, 0.8f, -camera.position.x, -camera.position.y, -camera.position.z);
		// Colour channels are stored as 0 to 255 and are divided by 255 to fit OpenGL's 0 to 1
		// range.
		Gdx.gl.glClearColor(Constants.BG_COLOUR.getR() / 255f, Constants.BG_COLOUR.getG() / 255f,
				Constants.BG_COLOUR.getB() / 255f, Constants.BG_COLOUR.getA() / 255f);
		// Depth is cleared along with colour so that spheres and cylinders depth-test correctly
		// each frame.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		modelBatch.begin(camera);
		modelBatch.render(instancesContained, environment);
		if (showUnContained)
			modelBatch.render(instancesUnContained, environment);
		modelBatch.end();

		// Drawn last so the buttons sit over the 3D scene.
		stage.draw();

	}

	@Override
	public void resize(int width, int height) {
		// Only the UI viewport follows the window; true recentres its camera.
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
		// Frees the GPU resources here, because show() recreates all of them on the next visit.
		crystalModelBuilder.dispose();
		modelBatch.dispose();
		stage.dispose();
	}

	@Override
	public void dispose() {
		crystalModelBuilder.dispose();
		modelBatch.dispose();
		stage.dispose();
	}


	/**
	 * Only flips the render flag. No rebuild is needed because both instance arrays are always
	 * built.
	 */
	private class ContainedListener extends ChangeListener {
		@Override
		public void changed(ChangeEvent event, Actor actor) {
			if (btnContain.isChecked()) {// if Contained, now to Uncontained.
				btnContain.setText(StringResources.UNCONTAINED_BUTTON);
				showUnContained = true;
			} else {// if Uncontained, now to Contained.
				btnContain.setText(StringResources.CONTAINED_BUTTON);
				showUnContained = false;
			}
		}
	}

	/**
	 * Unlike the contained toggle, this one changes the atom points, so it rebuilds the crystal.
	 */
	private class HCPListener extends ChangeListener {
		@Override
		public void changed(ChangeEvent event, Actor actor) {

			if (btnHCP.isChecked()) {
				btnHCP.setText(StringResources.SHOW_HEXA_GRID_BUTTON);
				showHexaGrid = true;
			} else {
				btnHCP.setText(StringResources.HIDE_HEXA_GRID_BUTTON);
				showHexaGrid = false;
			}

			createCrystal();

		}
	}

	/**
	 * The checked state is the inverse of isReScale, and every change rebuilds the crystal with
	 * the new setting.
	 */
	private class ReScaleButtonListener extends ChangeListener {
		@Override
		public void changed(ChangeEvent event, Actor actor) {
			if (btnReScale.isChecked()) {// place motif relative to default lattice parameters
				isReScale = false;
				btnReScale.setText(StringResources.RELATIVE_TO_DEFAULT_BUTTON);
			} else {
				isReScale = true;
				btnReScale.setText(StringResources.RESCALE_BUTTON);
			}

			createCrystal();

		}

	}

	/**
	 * Compares the actor the listener is attached to, not the touched child, so clicks on a
	 * button's label still count.
	 */
	private class PlusMinusListener extends ClickListener {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (event.getListenerActor().equals(btnIncrease)) {
				plusSize();
			} else if (event.getListenerActor().equals(btnDecrease)) {
				minusSize();
			}
		};

	}

}
