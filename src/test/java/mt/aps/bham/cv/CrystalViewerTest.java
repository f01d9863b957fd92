/*
 * Drives a whole CrystalViewer through its splash, input and model screens on the headless
 * backend, checking what each job changes in the stage, the crystal and the recorded GL and Net
 * calls. A class-level setup installs a GL mock, graphics and input once, and each test then
 * builds a new viewer. Helpers find actors by walking the current stage, click them through the
 * captured input processor and render one frame after each action. The model screen's crystal is
 * read by reflection, and draw calls are counted from the invocations the GL mock records.
 */
package mt.aps.bham.cv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.BufferUtils;

import mt.aps.bham.cv.model.Atom;
import mt.aps.bham.cv.model.Crystal;
import mt.aps.bham.cv.model.Lattice;
import mt.aps.bham.cv.model.LatticeEdge;
import mt.aps.bham.cv.model.motif.Motif3;
import mt.aps.bham.cv.model.structure.BodyCentered;

/**
 * The jobs of the program, driven through the screens that CrystalViewer creates, on the headless
 * backend with a mocked GL20. Input goes to the processor that the current screen sets.
 */
public class CrystalViewerTest {

	/**
	 * The page that the wiki button on each screen must open, checked against the Net mock.
	 */
	private static final String WIKI_URL = "https://en.wikipedia.org/wiki/Bravais_lattice";
	/** Every render advances one second. */
	private static final float DELTA = 1f;

	/**
	 * Shared by every test and by drawCalls, which clears its recorded invocations before counting
	 * them.
	 */
	private static GL20 gl;
	/**
	 * Filled by the overridden setInputProcessor below, so it always holds whatever the current
	 * screen installed last.
	 */
	private static InputProcessor processor;

	/**
	 * Rebuilt before each test, so no screen state carries over between tests.
	 */
	private CrystalViewer viewer;

	@BeforeClass
	public static void startBackend() {
		// The backend sets the Gdx globals when it is created, so the assignments below must come
		// after it or they would be replaced.
		new HeadlessApplication(new ApplicationAdapter() {
		});
		gl = mock(GL20.class);
		// Mockito returns 0 for unstubbed ints, which libGDX reads as a failed shader, program or
		// buffer creation, so each handle is 1.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenBuffer()).thenReturn(1);
		// Shaders compile and link, and ModelBatch finds a texture unit.
		Answer<Void> one = invocation -> {
			// In all three stubbed calls the IntBuffer is the last argument, so writing 1 at index
			// 0 reports success or one texture unit.
			invocation.<IntBuffer>getArgument(invocation.getArguments().length - 1).put(0, 1);
			return null;
		};
		doAnswer(one).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(one).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		doAnswer(one).when(gl).glGetIntegerv(eq(GL20.GL_MAX_TEXTURE_IMAGE_UNITS), any(IntBuffer.class));
		// Both fields point to the same mock, so calls made through either are recorded.
		Gdx.gl = Gdx.gl20 = gl;
		// 600 x 960 matches the resize in start, so the screen coordinates that click computes
		// land on the actors, and a delta of 1 makes each render one second.
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 600;
			}

			@Override
			public int getHeight() {
				return 960;
			}

			@Override
			public float getDeltaTime() {
				return DELTA;
			}
		};
		// Stores the processor instead of discarding it, so tests can send touches, scrolls and
		// keys straight to it.
		Gdx.input = new MockInput() {
			@Override
			public void setInputProcessor(InputProcessor inputProcessor) {
				processor = inputProcessor;
			}
		};
	}

	@Before
	public void start() {
		// A fresh Net mock per test keeps the openURI count in the wiki test starting from zero.
		Gdx.net = mock(Net.class);
		viewer = new CrystalViewer();
		// create then resize, as a real backend calls them, before any render.
		viewer.create();
		viewer.resize(600, 960);
	}

	/** Renders the splash for its five seconds, then lays out the input screen. */
	private void toInputScreen() {
		for (int i = 0; i < 5; i++) {
			viewer.render();
		}
		viewer.render();
	}

	private Stage stage() {
		// On the model screen the processor is a multiplexer with the stage first and the camera
		// controller second; on the other screens it is the stage itself.
		InputProcessor p = processor instanceof InputMultiplexer ? ((InputMultiplexer) processor).getProcessors().get(0) : processor;
		return (Stage) p;
	}

	private <T extends Actor> List<T> find(Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(stage().getRoot(), type, found);
		return found;
	}

	@SuppressWarnings("unchecked")
	private <T extends Actor> void collect(Actor actor, Class<T> type, List<T> found) {
		if (type.isInstance(actor)) found.add((T) actor);
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) collect(child, type, found);
		}
	}

	private TextButton button(String text) {
		for (TextButton b : find(TextButton.class)) {
			// The first exact text match wins, and null means no such button, which lets tests
			// assert presence or absence.
			if (b.getText().toString().equals(text)) return b;
		}
		return null;
	}

	private Label label(String text) {
		for (Label l : find(Label.class)) {
			if (l.getText().toString().equals(text)) return l;
		}
		return null;
	}

	/** A click at the centre of the actor, sent as screen coordinates to the stage. */
	private void click(Actor actor) {
		// localToScreenCoordinates returns y measured from the top, the form touchDown expects,
		// and the stage maps it back onto the actor.
		Vector2 p = actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		processor.touchDown((int) p.x, (int) p.y, 0, Buttons.LEFT);
		processor.touchUp((int) p.x, (int) p.y, 0, Buttons.LEFT);
		// One render lets any screen change or UI update triggered by the click take effect before
		// the next assertion.
		viewer.render();
	}

	/** The select boxes in layout order: system, a, b, c, alpha, beta, gamma, structure. */
	@SuppressWarnings("unchecked")
	private <T> void choose(int box, T item) {
		((SelectBox<T>) find(SelectBox.class).get(box)).getSelection().choose(item);
		// Choosing an item fires the box's change listeners, and the render then lays out what
		// they changed.
		viewer.render();
	}

	private Object selected(int box) {
		return find(SelectBox.class).get(box).getSelected();
	}

	private void create() {
		click(button("Create"));
	}

	private Crystal crystal() throws Exception {
		// Looked up by name, so renaming the screen's private crystal field breaks every test that
		// calls this.
		Field field = CrystalModelScreen.class.getDeclaredField("crystal");
		field.setAccessible(true);
		return (Crystal) field.get(viewer.crystalModelScreen);
	}

	private CameraInputController cameraController() {
		// Index 1 of the multiplexer is the camera controller; this only works on the model
		// screen.
		return (CameraInputController) ((InputMultiplexer) processor).getProcessors().get(1);
	}

	@Test
	public void splashLeadsToInputScreenAfterFiveSecondsOrSkip() {
		assertSame(viewer.splashScreen, viewer.getScreen());
		assertNotNull(button("Skip >>"));
		// The splash shows exactly one image.
		assertEquals(1, find(Image.class).size());
		// Four one-second renders are not enough; the fifth moves to the input screen.
		for (int i = 0; i < 4; i++) viewer.render();
		assertSame(viewer.splashScreen, viewer.getScreen());
		viewer.render();
		assertSame(viewer.inputParamsScreen, viewer.getScreen());

		// A new viewer, so Skip is tested from a splash that has not yet run.
		start();
		click(button("Skip >>"));
		assertSame(viewer.inputParamsScreen, viewer.getScreen());
		assertNotNull(label("Select a system:"));
	}

	private List<Object> params() {
		List<Object> values = new ArrayList<Object>();
		// Boxes 1 to 6 are a, b, c, alpha, beta and gamma.
		for (int box = 1; box <= 6; box++) values.add(selected(box));
		return values;
	}

	private String structures() {
		// libGDX Array's toString gives the form "[Primitive, Body Centered]".
		return find(SelectBox.class).get(7).getItems().toString();
	}

	@Test
	public void pickingASystemFillsItsDefaultsAndStructures() {
		toInputScreen();
		choose(0, "Hexagonal");
		assertEquals(Arrays.asList(4, 4, 6, 90, 90, 120), params());
		assertNotNull(label("alpha = beta = 90\u00B0, gamma = 120\u00B0, a = b \u2260 c"));
		assertNotNull(label("Hexagonal"));
		assertEquals("[Primitive]", structures());
	}

	@Test
	public void ownParametersDetermineTheSystem() {
		toInputScreen();
		// Only c changes, to 6, which the test expects to read back as Tetragonal with two
		// structures.
		choose(3, 6);
		assertEquals("Tetragonal", selected(0));
		assertNotNull(label("Tetragonal"));
		assertEquals("[Primitive, Body Centered]", structures());

		// With c back at 4 and gamma at 120 no system fits, so the system box empties, neither
		// system label shows and only Primitive is offered.
		choose(3, 4);
		choose(6, 120);
		assertEquals("", selected(0));
		assertNull(label("Cubic"));
		assertNull(label("Tetragonal"));
		assertEquals("[Primitive]", structures());
	}

	@Test
	public void chosenMotifIsOpaqueAndBuiltWithTheStructure() throws Exception {
		toInputScreen();
		List<Image> motifs = find(Image.class);
		// Six motif images; the third is clicked and must be the only one drawn at alpha 1.
		assertEquals(6, motifs.size());
		click(motifs.get(2));
		for (int i = 0; i < motifs.size(); i++) {
			assertEquals(i == 2 ? 1f : 0.2f, motifs.get(i).getColor().a, 0f);
		}
		choose(7, "Body Centered");
		create();
		// The third image stands for Motif3, and the structure chosen in box 7 reaches the
		// lattice.
		assertTrue(crystal().getMotif() instanceof Motif3);
		assertTrue(crystal().getLattice().getStructure() instanceof BodyCentered);
	}

	@Test
	public void createShowsTheErrorDialogOrTheNormalisedCrystal() throws Exception {
		toInputScreen();
		// Alpha 60, beta 60 and gamma 135 give |60 - 135| = 75 > 60, so Create must refuse with
		// the dialog.
		choose(4, 60);
		choose(5, 60);
		choose(6, 135);
		create();
		assertSame(viewer.inputParamsScreen, viewer.getScreen());
		Label title = label("ERROR!");
		assertTrue(title.getParent().getParent() instanceof Dialog);
		Label content = (Label) title.getParent().getChildren().get(1);
		assertTrue(content.getText().toString().contains("Beta must be greater than |Alpha - Gamma|"));
		// The dialog is dismissed before the next steps.
		click(button("OK"));

		// Cubic with b = 6 and beta = 120 reads as 4, 6, 4, 90, 120, 90, which is Hexagonal;
		// Create must normalise it to a = b with gamma at 120.
		choose(0, "Cubic");
		choose(2, 6);
		choose(5, 120);
		assertEquals("Hexagonal", selected(0));
		create();
		assertSame(viewer.crystalModelScreen, viewer.getScreen());
		Lattice lattice = crystal().getLattice();
		assertEquals(Arrays.asList(4, 4, 6, 90, 90, 120), Arrays.asList(lattice.getA(), lattice.getB(), lattice.getC(),
				lattice.getAlpha(), lattice.getBeta(), lattice.getGamma()));
		// Create also builds the atoms before the model screen is shown.
		assertFalse(lattice.getAtomPoints().isEmpty());
	}

	/** The help button, then the wiki button, of the current screen. */
	private List<Button> iconButtons() {
		List<Button> buttons = new ArrayList<Button>();
		for (Button b : find(Button.class)) {
			if (!(b instanceof TextButton)) buttons.add(b);
		}
		return buttons;
	}

	private void helpOpensUserGuideAndOkClosesIt() {
		click(iconButtons().get(0));
		assertTrue(label("User Guide").getParent().getParent() instanceof Dialog);
		click(button("OK"));
		// A Dialog hides through timed actions that finish over more than one frame, so these
		// renders let it leave the stage.
		viewer.render();
		viewer.render();
		assertNull(label("User Guide"));
	}

	@Test
	public void helpOnBothScreens() {
		toInputScreen();
		helpOpensUserGuideAndOkClosesIt();
		// From the input screen Create moves to the model screen, where the same help check runs.
		create();
		helpOpensUserGuideAndOkClosesIt();
	}

	@Test
	public void wikiOnBothScreensOpensTheBravaisLatticePage() {
		toInputScreen();
		click(iconButtons().get(1));
		create();
		click(iconButtons().get(1));
		// Exactly two calls, one per screen, since Net is replaced for each test.
		verify(Gdx.net, times(2)).openURI(WIKI_URL);
	}

	@Test
	public void dragRotatesAndScrollZooms() {
		toInputScreen();
		create();
		CameraInputController controller = cameraController();
		Vector3 direction = new Vector3(controller.camera.direction);
		// A 100-pixel horizontal drag must rotate the camera; the direction is compared with a
		// tolerance.
		processor.touchDown(300, 400, 0, Buttons.LEFT);
		processor.touchDragged(400, 400, 0);
		processor.touchUp(400, 400, 0, Buttons.LEFT);
		assertFalse(direction.epsilonEquals(controller.camera.direction, 1e-3f));

		float distance = controller.camera.position.dst(controller.target);
		// A positive amount, with the controller's default negative scroll factor, moves the
		// camera away from the target.
		processor.scrolled(0, 2);
		assertTrue(controller.camera.position.dst(controller.target) > distance);
	}

	@Test
	public void plusAndMinusKeepTheSizeBetweenOneAndFour() throws Exception {
		toInputScreen();
		create();
		Lattice lattice = crystal().getLattice();
		int atoms = lattice.getAtomPoints().size();
		// Direct buffer bytes before resizing; after the round trip they must match again.
		long meshBytes = BufferUtils.getAllocatedBytesUnsafe();
		// Four clicks from the starting size reach the cap of 4, not 5.
		for (int i = 0; i < 4; i++) click(button("+"));
		assertEquals(4, lattice.getSize());
		// At size 4 the default crystal has 125 = 5 x 5 x 5 atoms, one per lattice point, as
		// LatticeTest's size 2 has 27 = 3 x 3 x 3.
		assertEquals(125, lattice.getAtomPoints().size());
		// The camera targets the centre of the block, half of four lengths of 4 on each axis.
		assertEquals(new Vector3(8, 8, 8), cameraController().target);
		// Four clicks down from 4 stop at 1, and the atom count returns to its first value.
		for (int i = 0; i < 4; i++) click(button("-"));
		assertEquals(1, lattice.getSize());
		assertEquals(atoms, lattice.getAtomPoints().size());
		// Each rebuild releases the models of the one before.
		assertEquals(meshBytes, BufferUtils.getAllocatedBytesUnsafe());
	}

	private boolean hasHexaGridEdges(Lattice lattice) {
		// Hexa-grid edges are the ones using cylinder models 3 and 4; both must appear.
		boolean three = false, four = false;
		for (Atom atom : lattice.getAtomPoints()) {
			for (LatticeEdge edge : atom.getEdges()) {
				if (edge != null) {
					three |= edge.getCylinderIndex() == 3;
					four |= edge.getCylinderIndex() == 4;
				}
			}
		}
		return three && four;
	}

	@Test
	public void hexaGridIsOfferedForHexagonalAndDrawsItsEdges() throws Exception {
		toInputScreen();
		create();
		// The first crystal is not hexagonal, so the toggle is hidden.
		assertFalse(button("Hexa-grid Off").isVisible());
		click(button("\u2190Back"));
		choose(0, "Hexagonal");
		create();
		assertTrue(button("Hexa-grid Off").isVisible());
		// Size 2, since LatticeTest shows grid edges only appear from size two.
		click(button("+"));
		Lattice lattice = crystal().getLattice();
		assertFalse(hasHexaGridEdges(lattice));
		// The button shows the current state, so its text flips and the same lattice gains the
		// grid edges.
		click(button("Hexa-grid Off"));
		assertNotNull(button("Hexa-grid On"));
		assertTrue(hasHexaGridEdges(lattice));
		click(button("Hexa-grid On"));
		assertFalse(hasHexaGridEdges(lattice));
	}

	private int drawCalls() {
		// Only the invocations of this one render are counted.
		clearInvocations(gl);
		viewer.render();
		return (int) mockingDetails(gl).getInvocations().stream()
				.filter(invocation -> invocation.getMethod().getName().equals("glDrawElements")).count();
	}

	@Test
	public void uncontainedAlsoDrawsTheAtomsOutsideTheCells() throws Exception {
		toInputScreen();
		// The second motif has atoms outside the cells, as the count below checks.
		click(find(Image.class).get(1));
		create();
		int outside = 0;
		for (Atom atom : crystal().getLattice().getAtomPoints()) {
			if (!atom.isContained()) outside++;
		}
		assertTrue(outside > 0);
		int contained = drawCalls();
		click(button("Contained"));
		// Each atom outside the cells adds exactly one glDrawElements call when shown, and
		// toggling back removes them.
		assertEquals(contained + outside, drawCalls());
		click(button("Uncontained"));
		assertEquals(contained, drawCalls());
	}

	@Test
	public void relativeToDefaultScalesTheMotifByTheDefaultLattice() throws Exception {
		toInputScreen();
		// All three lengths set to 2 before choosing the second motif.
		choose(1, 2);
		choose(2, 2);
		choose(3, 2);
		click(find(Image.class).get(1));
		create();
		Crystal crystal = crystal();
		// Sphere 1's first atom starts at x = -1; rescaling takes the same fraction of the default
		// lattice's lengths instead, giving -2.
		assertEquals(-1f, firstAtomOf(crystal, 1).getPoint().getX(), 1e-4f);
		click(button("Re-scale motif"));
		assertNotNull(button("Relative to default"));
		assertEquals(-2f, firstAtomOf(crystal, 1).getPoint().getX(), 1e-4f);
		assertEquals(2f, firstAtomOf(crystal, 1).getPoint().getY(), 1e-4f);
	}

	private Atom firstAtomOf(Crystal crystal, int sphere) {
		for (Atom atom : crystal.getLattice().getAtomPoints()) {
			// Matched by identity with the motif's sphere object, so the first atom built from
			// that sphere is returned.
			if (atom.getSphere() == crystal.getMotif().getSpheres()[sphere]) return atom;
		}
		return null;
	}

	@Test
	public void backAndEscapeReturnToTheInputScreen() {
		toInputScreen();
		create();
		click(button("\u2190Back"));
		assertSame(viewer.inputParamsScreen, viewer.getScreen());
		create();
		assertSame(viewer.crystalModelScreen, viewer.getScreen());
		// Escape goes to the model screen's multiplexer, which hands it to the stage.
		processor.keyDown(Keys.ESCAPE);
		assertSame(viewer.inputParamsScreen, viewer.getScreen());
		// One render draws the input screen before its Create button is clicked again.
		viewer.render();
		create();
		assertSame(viewer.crystalModelScreen, viewer.getScreen());
	}
}
