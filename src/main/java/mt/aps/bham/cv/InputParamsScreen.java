/*
 * Lets the user pick a crystal system or set lattice lengths and angles directly, then choose a
 * structure and a motif, and opens the crystal view. init builds the whole scene2d layout once and
 * must run before show, render, resize or dispose. Select-box listeners keep the Lattice model,
 * the system box, its description and the structure list in step: picking a system loads its
 * defaults, and editing a parameter reclassifies the lattice. The create button validates the
 * angles, builds the Structure and Motif by reflection and hands a Crystal to the crystal screen.
 */
package mt.aps.bham.cv;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Constructor;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import mt.aps.bham.cv.adapter.ColorAdapter;
import mt.aps.bham.cv.data.Constants;
import mt.aps.bham.cv.data.MotifData;
import mt.aps.bham.cv.data.MotifData.MotifType;
import mt.aps.bham.cv.data.StringResources;
import mt.aps.bham.cv.data.StructureData;
import mt.aps.bham.cv.data.SystemData;
import mt.aps.bham.cv.data.SystemData.SystemType;
import mt.aps.bham.cv.model.Crystal;
import mt.aps.bham.cv.model.Lattice;
import mt.aps.bham.cv.model.motif.Motif;
import mt.aps.bham.cv.model.structure.Structure;

public class InputParamsScreen implements Screen {
	/** Reference to the main class */
	private CrystalViewer crystalViewer;
	
	/** Stage to display the screen */
	private Stage stage;
	
	/** Screen components */
	private Label lblSystemDesc, lblCurrentSystem;
	private SelectBox<String> sbSystem, sbStructure;
	/**
	 * The length boxes share the POSSIBLE_LENGTHS items and the angle boxes share the
	 * POSSIBLE_ANGLES items; setParameter copies all six selections into lattice.
	 */
	private SelectBox<Integer> sbA, sbB, sbC;
	private SelectBox<Integer> sbAlpha, sbBeta, sbGamma;
	/**
	 * Both dialogs are built once in init; showErrorDialog replaces the content text of
	 * dialogAngleError before each show.
	 */
	private Dialog dialogAngleError, dialogUserGuide;
	/**
	 * Holds one image per MotifType in values() order; each image's name is the motif's class
	 * name, which changeToCrystalScreen maps back to a MotifType.
	 */
	private Array<Image> imgMotifs; 
	private TextButton btnCreate;
	
	/** Model to draw */
	private Lattice lattice;
	/**
	 * Index into imgMotifs of the highlighted motif; 0 matches the first image, which init makes
	 * opaque.
	 */
	private int selectedMotif = 0;
	
	/**
	 * InputParamsScreen constructor
	 * @param CrystalViewer crystalViewer
	 */
	public InputParamsScreen(CrystalViewer crystalViewer) {
		this.crystalViewer = crystalViewer;
	}
	
	/**
	 * Initialize screen components
	 */
	void init() {
		//create stage first
		stage = new Stage();
		// On desktop a FitViewport keeps the 1200 by 1920 aspect ratio with letterboxing;
		// elsewhere a StretchViewport fills the screen and may distort it.
		Viewport viewport;
		if (DisplayConfig.IS_DESKTOP) viewport = new FitViewport(DisplayConfig.DEFAULT_SCREEN_WIDTH, DisplayConfig.DEFAULT_SCREEN_HEIGHT);
		else viewport = new StretchViewport(DisplayConfig.DEFAULT_SCREEN_WIDTH, DisplayConfig.DEFAULT_SCREEN_HEIGHT);
		stage.setViewport(viewport);
		viewport.apply();
		
		//create table to stage to handle layout
		Table table = new Table();
		stage.addActor(table);
		// The root table fills the stage and anchors every row to the top left, so sections stack
		// downward from the top padding.
		table.setFillParent(true);
		table.top().left();
		table.setSize(DisplayConfig.DEFAULT_SCREEN_WIDTH, DisplayConfig.DEFAULT_SCREEN_HEIGHT);
		table.padRight(30f).padLeft(30f).padTop(48f);
		
		//dialogs
		float minWidth = 120f;
		// The error dialog starts with empty content because showErrorDialog fills it for each
		// failure; both dialogs are 960 wide, eight times minWidth.
		dialogAngleError = DialogBuilder.createAlertDialog(StringResources.ERROR_TITLE, SkinManager.CALIBRI_64_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR)
				, "", SkinManager.CALIBRI_48_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR)
				, StringResources.OK_BUTTON, minWidth * 8);
		
		dialogUserGuide = DialogBuilder.createAlertDialog(StringResources.USER_GUIDE_TITLE_IS, SkinManager.CALIBRI_64_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR)
				, StringResources.USER_GUIDE_CONTENT_IS
				, SkinManager.CALIBRI_48_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR)
				, StringResources.OK_BUTTON, minWidth * 8);
		
		//top row
		Label lblSelectSystem = new Label(StringResources.SELECT_SYSTEM_LABEL, SkinManager.SKIN, SkinManager.CALIBRI_72_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR));
		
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
		
		Table topTable = new Table();
		topTable.top().left();
		// The title cell is 936 wide, 960 minus one fifth of minWidth; the help and wiki buttons
		// are squares as tall as the title label, with 24 between them.
		topTable.add(lblSelectSystem).left().width(minWidth * 8 - minWidth / 5);
		topTable.add(btnHelp).size(lblSelectSystem.getHeight()).padRight(minWidth / 5).right();
		topTable.add(btnWiki).size(lblSelectSystem.getHeight()).right();
		
		//select box
		sbSystem = new SelectBox<String>(SkinManager.SKIN, SkinManager.CALIBRI_48_FONT);
		// Items keep the order returned by SystemData.getSystemNames; the first item is the
		// initial selection that init passes to setSystem at the end.
		Array<String> systemArray = new Array<String>(SystemData.getSystemNames());
		sbSystem.setItems(systemArray);
		sbSystem.addListener(new SystemChangeListener());
		
		// With programmatic change events off, setSelected calls made by setSystem and
		// setParameter fire no listener, so the two handlers never trigger each other and only the
		// user's picks reach them.
		sbSystem.getSelection().setProgrammaticChangeEvents(false);
		
		//info label
		lblSystemDesc = new Label("", SkinManager.SKIN, SkinManager.CALIBRI_48_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR));
		
		//angles and lengths
		Label lblChooseOwn = new Label(StringResources.CHOOSE_OWN_LABEL, SkinManager.SKIN, SkinManager.CALIBRI_72_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR));
		Table parametersTable = new Table();
		parametersTable.top().left();
		
		Label lblA = new Label(StringResources.LENGTH_A_LABEL, SkinManager.SKIN, SkinManager.CALIBRI_48_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR));	
		Label lblB = new Label(StringResources.LENGTH_B_LABEL, SkinManager.SKIN, SkinManager.CALIBRI_48_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR));	
		Label lblC = new Label(StringResources.LENGTH_C_LABEL, SkinManager.SKIN, SkinManager.CALIBRI_48_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR));	
		
		Array<Integer> lengthArray = new Array<Integer>(Constants.POSSIBLE_LENGTHS);
		// A single listener serves all six parameter boxes, since every change reruns the same
		// full setParameter.
		ParameterChangeListener listener = new ParameterChangeListener();
		sbA = new SelectBox<Integer>(SkinManager.SKIN, SkinManager.CALIBRI_48_FONT);
		// Each parameter box also ignores programmatic changes, so setSystem can load defaults
		// into it without running setParameter.
		sbA.setItems(lengthArray); sbA.addListener(listener); sbA.getSelection().setProgrammaticChangeEvents(false);
		
		sbB = new SelectBox<Integer>(SkinManager.SKIN, SkinManager.CALIBRI_48_FONT);
		sbB.setItems(lengthArray); sbB.addListener(listener); sbB.getSelection().setProgrammaticChangeEvents(false);
		
		sbC = new SelectBox<Integer>(SkinManager.SKIN, SkinManager.CALIBRI_48_FONT);
		sbC.setItems(lengthArray); sbC.addListener(listener); sbC.getSelection().setProgrammaticChangeEvents(false);
		
		Label lblAlpha = new Label(StringResources.ALPHA_LABEL, SkinManager.SKIN, SkinManager.CALIBRI_48_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR));	
		Label lblBeta = new Label(StringResources.BETA_LABEL, SkinManager.SKIN, SkinManager.CALIBRI_48_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR));	
		Label lblGamma = new Label(StringResources.GAMMA_LABEL, SkinManager.SKIN, SkinManager.CALIBRI_48_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR));	
		
		Array<Integer> angleArray = new Array<Integer>(Constants.POSSIBLE_ANGLES);
		sbAlpha = new SelectBox<Integer>(SkinManager.SKIN, SkinManager.CALIBRI_48_FONT);
		sbAlpha.setItems(angleArray); sbAlpha.addListener(listener); sbAlpha.getSelection().setProgrammaticChangeEvents(false);
		
		sbBeta = new SelectBox<Integer>(SkinManager.SKIN, SkinManager.CALIBRI_48_FONT);
		sbBeta.setItems(angleArray); sbBeta.addListener(listener); sbBeta.getSelection().setProgrammaticChangeEvents(false);
		
		sbGamma = new SelectBox<Integer>(SkinManager.SKIN, SkinManager.CALIBRI_48_FONT);
		sbGamma.setItems(angleArray); sbGamma.addListener(listener); sbGamma.getSelection().setProgrammaticChangeEvents(false);
		
		Label lblCurrentSystemString = new Label(StringResources.CURRENT_SYSTEM_LABEL, SkinManager.SKIN, SkinManager.CALIBRI_48_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR));	
		lblCurrentSystem = new Label("", SkinManager.SKIN, SkinManager.CALIBRI_48_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR));	
		
		// Column widths come from the measured width of the first length label. For a label 200
		// wide, lblWidth is 320 and sbWidth is 300, and the difference of 20 becomes the left
		// padding that lines the motif images and the create button up with these columns.
		float lblWidth = lblA.getWidth() + minWidth;
		float sbWidth = lblA.getWidth() * 0.9f + minWidth;
		
		parametersTable.add(lblA).left().width(lblWidth);
		parametersTable.add(lblB).left().width(lblWidth);
		parametersTable.add(lblC).left().width(lblWidth);
		parametersTable.row();
		parametersTable.add(sbA).left().width(sbWidth);
		parametersTable.add(sbB).left().width(sbWidth);
		parametersTable.add(sbC).left().width(sbWidth);
		
		parametersTable.row();
		// Empty labels act as vertical spacers, and their font size sets the height of the gap.
		parametersTable.add(new Label("", SkinManager.SKIN, SkinManager.CALIBRI_32_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR)));

		parametersTable.row();
		parametersTable.add(lblAlpha).left();
		parametersTable.add(lblBeta).left();
		parametersTable.add(lblGamma).left();		
		parametersTable.row();
		parametersTable.add(sbAlpha).left().width(sbWidth);
		parametersTable.add(sbBeta).left().width(sbWidth);
		parametersTable.add(sbGamma).left().width(sbWidth);
		
		parametersTable.row();
		parametersTable.add(new Label("", SkinManager.SKIN, SkinManager.CALIBRI_32_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR)));

		parametersTable.row();
		// The caption spans two columns so the detected system name sits in the third.
		parametersTable.add(lblCurrentSystemString).left().colspan(2);
		parametersTable.add(lblCurrentSystem).left();		
		
		//structure
		Label lblSelectStructure = new Label(StringResources.SELECT_STRUCTURE_LABEL, SkinManager.SKIN, SkinManager.CALIBRI_72_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR));
		
		//select box
		sbStructure = new SelectBox<String>(SkinManager.SKIN, SkinManager.CALIBRI_48_FONT);
		
		//motifs
		Label lblSelectMotif = new Label(StringResources.SELECT_MOTIF_LABEL, SkinManager.SKIN, SkinManager.CALIBRI_72_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR));
		Table motifTable = new Table();
		motifTable.top().left();
		
		MotifImageClickListener imgListener = new MotifImageClickListener();
		
		imgMotifs = new Array<Image>(MotifType.values().length);
		int count = 0;
		for (MotifType motif: MotifType.values()) {
			// Each image owns a new Texture that the stage does not free; dispose releases it.
			Image img = new Image(new Texture(motif.getImgPath()));
			img.addListener(imgListener);
			img.setName(motif.getClassName());
			// Alpha 0.2 marks an unselected motif and alpha 1 the selected one, here and in
			// MotifImageClickListener.
			img.setColor(1, 1, 1, 0.2f);
			imgMotifs.add(img);
			// Lays the images out in rows of three. The first image in a row has no padding, and
			// the next two get lblWidth minus sbWidth so each spans a parameter column; after
			// every third image count is a multiple of 3 and a new row starts.
			if (count % 3 != 0) motifTable.add(img).left().size(sbWidth).padLeft(lblWidth - sbWidth);
			else motifTable.add(img).left().size(sbWidth);
			count++;
			if (count % 3 == 0) motifTable.row();
		}
		
		imgMotifs.get(0).setColor(1, 1, 1, 1);
		
		//buttons
		btnCreate = new TextButton(StringResources.CREATE_BUTTON, SkinManager.SKIN, SkinManager.CALIBRI_48_FONT);
		float btnPadTopBot = btnCreate.getWidth() / 20;
		float btnPadLeftRight = btnCreate.getWidth() / 20;
		btnCreate.padLeft(btnPadLeftRight);btnCreate.padRight(btnPadLeftRight);
		btnCreate.padTop(btnPadTopBot);btnCreate.padBottom(btnPadTopBot);
		btnCreate.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {				
				changeToCrystalScreen();
			}
		});
		
		Table createTable = new Table();
		float btnHeight = 1.5f * btnCreate.getHeight();
		// An empty cell sbWidth wide shifts the create button into the second column, under the
		// padded motif images.
		createTable.add().width(sbWidth);
		createTable.add(btnCreate).width(sbWidth).height(btnHeight).padLeft(lblWidth - sbWidth);	
		
		//merge
		float padLeft = 80f;
		// Equals two label columns plus one select-box column (2 × lblWidth + sbWidth = 2.9 ×
		// label width + 360), so the system and structure boxes span the parameter grid.
		float selectboxWidth = (lblA.getWidth() * 2.9f + minWidth * 3);
		
		table.add(topTable).left().width(DisplayConfig.DEFAULT_SCREEN_WIDTH);
		table.row();
		table.add(sbSystem).left().padLeft(padLeft).width(selectboxWidth);
		table.row();
		table.add(lblSystemDesc).left().padLeft(padLeft);
		table.row();
		table.add(new Label("", SkinManager.SKIN, SkinManager.CALIBRI_64_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR)));		
		table.row();
		table.add(lblChooseOwn).left();
		table.row();
		table.add(parametersTable).left().padLeft(padLeft);
		table.row();
		table.add(new Label("", SkinManager.SKIN, SkinManager.CALIBRI_64_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR)));		
		table.row();
		table.add(lblSelectStructure).left();
		table.row();
		table.add(sbStructure).left().padLeft(padLeft).width(selectboxWidth);
		table.row();
		table.add(new Label("", SkinManager.SKIN, SkinManager.CALIBRI_64_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR)));		
		table.row();
		table.add(lblSelectMotif).left();
		table.row();
		table.add(motifTable).left().padLeft(padLeft);
		table.row();
		table.add(new Label("", SkinManager.SKIN, SkinManager.CALIBRI_32_FONT, ColorAdapter.toLibgdxColor(Constants.FONT_COLOUR)));		
		table.row();
		table.add(createTable).left().padLeft(padLeft);
		table.row();
		
		// The initial selection was made programmatically and never reached SystemChangeListener,
		// so this call loads its lattice, texts, parameter boxes and structures.
		setSystem(SystemData.getSystemTypeByName(sbSystem.getSelected()));
	}
	
	/**
	 * set System type to get the model
	 * @param SystemType type
	 */
	private void setSystem(SystemType type) {
		//remove No Type if it is inside selectbox
		sbSystem.getItems().removeValue(SystemType.NoType.toString(), false);
		
		//set model
		this.lattice = new Lattice(type.getDefaultLattice());
		
		//change desc
		lblSystemDesc.setText(type.getDesc());
		
		//change current system text
		lblCurrentSystem.setText(type.toString());
		
		//change selectbox values
		sbA.setSelected(type.getDefaultLattice().getA());
		// Because these boxes ignore programmatic changes, loading the defaults here does not run
		// setParameter or reclassify the lattice.
		sbB.setSelected(type.getDefaultLattice().getB());
		sbC.setSelected(type.getDefaultLattice().getC());
		
		sbAlpha.setSelected(type.getDefaultLattice().getAlpha());
		sbBeta.setSelected(type.getDefaultLattice().getBeta());
		sbGamma.setSelected(type.getDefaultLattice().getGamma());
		
		//create structure name array
		setSelectableStruct(type);
	}
	
	/**
	 * Set the structures could be built in this SystemType
	 * @param SystemType type
	 */
	private void setSelectableStruct(SystemType type) {
		Array<String> array = new Array<String>(type.getSelectableStructNames());
		sbStructure.setItems(array);
	}
	
	/**
	 * This method is called everytime an item in selectbox is selected
	 * It sets all the parameters in the selectbox to the model, check the lattice system, get the structure it could build
	 */
	private void setParameter() {
		//set model
		lattice.setA(sbA.getSelected());
		lattice.setB(sbB.getSelected());
		lattice.setC(sbC.getSelected());
		
		lattice.setAlpha(sbAlpha.getSelected());
		lattice.setBeta(sbBeta.getSelected());
		lattice.setGamma(sbGamma.getSelected());
		
		//determine SystemType
		SystemType type = SystemData.determineType(lattice);
		// The type is derived from all six values together; values that fit no system yield
		// NoType, and that name is shown.
		lblCurrentSystem.setText(type.toString());
		
		//remove No Type if exists in selectbox
		sbSystem.getItems().removeValue(SystemType.NoType.toString(), false);
		
		//add No Type to selectbox if no type
		if (type == SystemType.NoType) {
			// NoType is listed only while the current parameters match no system; the removal
			// above keeps it from appearing twice, and setSystem drops it once the user picks a
			// real system.
			sbSystem.getItems().add(SystemType.NoType.toString());
		}
		
		//set selected system and desc
		sbSystem.setSelected(type.toString());
		// The system selection above is programmatic, so the user's values are not reset to that
		// system's defaults; only the description and the structure list follow the type.
		lblSystemDesc.setText(type.getDesc());
		
		//create structure name array
		setSelectableStruct(type);
	}

	/**
	 * Check if the entered params are valid
	 * @return boolean isValid
	 */
	private boolean isValidParams() {		
		// Checks the angles that setParameter or setSystem already copied into lattice, collecting
		// every failed rule so one dialog can report both.
		int alpha = lattice.getAlpha();
		int beta = lattice.getBeta();
		int gamma = lattice.getGamma();
		boolean isValid = true;
		String errorMsg = "";
		
		// Each angle must exceed the difference of the other two. For example, alpha 60, beta 60,
		// gamma 130 fails because beta is not above 130 − 60 = 70.
		if (beta <= Math.abs(gamma - alpha) || alpha <= Math.abs(gamma - beta) || gamma <= Math.abs(alpha - beta)) {
			errorMsg += StringResources.ERROR_MSG_1;
			isValid = false;
		}
		
		// Each clause fails when the three angles sum to 360 or more; for example, 120, 120, 120
		// sums to 360 and fails.
		if (beta >= 360 - gamma - alpha || alpha >= 360 - gamma - beta || gamma >= 360 - alpha - beta) {
			errorMsg += StringResources.ERROR_MSG_2;
			isValid = false;
		}
		
		if (!isValid) showErrorDialog(errorMsg);
		return isValid;
	}
	
	/**
	 * Shows a dialog to notify invalid parameter errors
	 */
	private void showErrorDialog(String errorMsg) {
		// Child 1 is the content label because DialogBuilder adds the title first and the content
		// second; changing that order breaks this cast.
		Label lblErrorContent = ((Label) dialogAngleError.getContentTable().getChildren().get(1));
		lblErrorContent.setText(StringResources.ERROR_CONTENT + errorMsg);
		
		dialogAngleError.show(stage);
	}
	
	/**
	 * Change the screen to CrystalModel Screen
	 */
	private void changeToCrystalScreen() {
		// When validation fails the screen stays as it is, since isValidParams has already shown
		// the error dialog.
		if (isValidParams()) {
			//normalize the lattice angle if user choose hexagonal or monoclinic system
			SystemType type = SystemData.getSystemTypeByName(sbSystem.getSelected());
			// The choice follows the name in the system box, which setParameter keeps in step with
			// the classified type; other systems keep the lattice as entered.
			if (type.equals(SystemType.Hexagonal)) {
				lattice.normalizeHexagonal();
			} else if (type.equals(SystemType.Monoclinic)) {
				lattice.normalizeMonoclinic();
			}
			
			// Reflection through ClassReflection needs each structure class to have a public
			// constructor taking a Lattice and each motif class one taking a Crystal.
			try {
				//create the crystal model
				Crystal crystal = new Crystal();
				
				//create structure based on the selected type using reflection
				Class<?> structure = ClassReflection.forName(StructureData.getStructTypeByName(sbStructure.getSelected()).getStructureClassName());
				Constructor cstr = ClassReflection.getConstructor(structure, Lattice.class);
				Structure modelStructure = (Structure) cstr.newInstance(lattice);
				
				// The structure is attached and the lattice is set on the crystal before the motif
				// is built, so the crystal given to the motif constructor already holds the
				// finished lattice.
				lattice.setStructure(modelStructure);
				
				//set the lattice to crystal
				crystal.setLattice(lattice);
				
				//create motif based on the selected type using reflection
				MotifType motifType = MotifData.getMotifByClassName(imgMotifs.get(selectedMotif).getName());
				Class<?> motif = ClassReflection.forName(motifType.getFullClassPath());
				Constructor motifCstr = ClassReflection.getConstructor(motif, Crystal.class);
				Motif modelMotif = (Motif) motifCstr.newInstance(crystal);
				
				//set the motif to crystal
				crystal.setMotif(modelMotif);
				
				//init crystal for crystal screen and set screen
				crystalViewer.crystalModelScreen.initCrystal(crystal);
				// initCrystal runs before setScreen so the crystal screen already holds the new
				// model when it becomes current.
				crystalViewer.setScreen(crystalViewer.crystalModelScreen);
				
			} catch (SecurityException e) {
				// Reflection failures are only printed; the user stays on this screen and sees no
				// message.
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (ReflectionException e) {
				e.printStackTrace();
			}			
		}
	}

	@Override
	public void show() {
		// Routes input to this stage; stage and lattice exist only after init has run.
		Gdx.input.setInputProcessor(stage);
		
		// Resets the lattice's layer count to the default every time the screen is shown.
		lattice.setSize(Constants.DEFAULT_LAYERS_OF_LATTICE);
		
		// Leaves the back key to the platform rather than this screen.
		Gdx.input.setCatchBackKey(false);
	}

	@Override
	public void render(float delta) {
		
		// BG_COLOUR channels run from 0 to 255 while glClearColor takes 0 to 1, so each channel is
		// divided by 255: 255 gives 1.0 and 128 about 0.5.
		Gdx.gl.glClearColor(Constants.BG_COLOUR.getR() / 255f, Constants.BG_COLOUR.getG() / 255f, Constants.BG_COLOUR.getB() / 255f
				, Constants.BG_COLOUR.getA() / 255f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Passing true recenters the camera on the virtual area after each size change.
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
		
	}

	@Override
	public void dispose() {
		stage.dispose();		
		// Disposing the stage leaves the motif textures alive; the cast holds because an Image
		// built from a Texture wraps it in a TextureRegionDrawable.
		for (Image img: imgMotifs) {
			((TextureRegionDrawable) img.getDrawable()).getRegion().getTexture().dispose();
		}
	}
	
	/**
	 * ClickListener that highlights the clicked motif image and marks it as the selected motif
	 *
	 */
	private class MotifImageClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// All motif images share one instance; getListenerActor is the clicked image, so the
			// loop highlights it, records its index and dims every other image.
			int index = 0;
			for (Image img: imgMotifs) {
				if (img.equals(event.getListenerActor())) {
					img.setColor(1, 1, 1, 1);
					selectedMotif = index;
				}
				else {
					img.setColor(1, 1, 1, 0.2f);
				}
				index++;
			}
		}
	}
	
	/**
	 * SelectBox changeListener that reacts to change in value of selectboxes for a, b, c, alpha, beta, gamma
	 *
	 */
	private class ParameterChangeListener extends ChangeListener {
		@Override
		public void changed(ChangeEvent event, Actor actor) {
			// A change in any of the six boxes rereads all six values, not only the one that
			// changed.
			setParameter();
		}
	}
	
	/**
	 * SelectBox changeListener that reacts to change in item of systemBox
	 *
	 */
	private class SystemChangeListener extends ChangeListener {
		@Override
		public void changed(ChangeEvent event, Actor actor) {
			// Picking a system throws away the current parameters and loads that system's default
			// lattice through setSystem.
			String name = sbSystem.getSelected();
			SystemType type = SystemData.getSystemTypeByName(name);
			
			setSystem(type);
		}
	}
}
