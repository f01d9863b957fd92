/*
 * Holds the user-facing text: button captions, labels, the angle-validity error text and the user
 * guides, some of which are built from the button captions so the guide quotes the captions in
 * use.
 */
package mt.aps.bham.cv.data;

public class StringResources {
    // Buttons
    public static final String OK_BUTTON = "OK";
    public static final String BACK_BUTTON = "\u2190Back";
    public static final String CONTAINED_BUTTON = "Contained";
    public static final String UNCONTAINED_BUTTON = "Uncontained";
    public static final String SHOW_HEXA_GRID_BUTTON = "Hexa-grid On";
    public static final String HIDE_HEXA_GRID_BUTTON = "Hexa-grid Off";
    public static final String RELATIVE_TO_DEFAULT_BUTTON = "Relative to default";
    public static final String RESCALE_BUTTON = "Re-scale motif";
    public static final String CREATE_BUTTON = "Create";
    public static final String SKIP_BUTTON = "Skip >>";
    public static final String INCREASE_BUTTON = "+";
    public static final String DECREASE_BUTTON = "-";


    // Labels
    public static final String CURRENT_SYSTEM_LABEL = "Current System:";
    public static final String SELECT_SYSTEM_LABEL = "Select a system:";
    public static final String CHOOSE_OWN_LABEL = "Or choose your own angles and lengths:";
    public static final String SELECT_STRUCTURE_LABEL = "Select a structure:";
    public static final String SELECT_MOTIF_LABEL = "Select a motif:";

    // Content Labels
    public static final String LENGTH_A_LABEL = "Length a (\u00C5)";
    public static final String LENGTH_B_LABEL = "Length b (\u00C5)";
    public static final String LENGTH_C_LABEL = "Length c (\u00C5)";
    public static final String ALPHA_LABEL = "Alpha (\u00B0)";
    public static final String BETA_LABEL = "Beta (\u00B0)";
    public static final String GAMMA_LABEL = "Gamma (\u00B0)";

    // TextField text
    public static final String ALPHA = "Alpha";
    public static final String BETA = "Beta";
    public static final String GAMMA = "Gamma";

    // Errors
    public static final String ERROR_TITLE = "ERROR!";

    /**
     * Ends with "Error:" and a line break, leaving the specific error for text placed after it.
     */
    public static final String ERROR_CONTENT = "The combination of angles is physically impossible. Please select a pre-defined lattice system or enter another combination of parameters.\n\nError: \n";
    /**
     * Each angle must exceed the absolute difference of the other two; for alpha 60, beta 60,
     * gamma 150 the bound on beta is |60 - 150| = 90, so beta 60 breaks it.
     */
    public static final String ERROR_MSG_1 = "Beta must be greater than |Alpha - Gamma|\nAlpha must be greater than |Beta - Gamma|\nGamma must be greater than |Alpha - Beta|\n";
    /**
     * Each angle must be below 360° minus the other two, i.e. the three must sum to under 360°;
     * alpha 150, beta 120, gamma 105 sum to 375 and break it.
     */
    public static final String ERROR_MSG_2 = "Beta must be smaller than 360\u00B0 - Alpha - Gamma\nAlpha must be smaller than 360\u00B0 - Beta - Gamma\nGamma must be smaller than 360\u00B0 - Alpha - Beta\n";

    // User guides
    public static final String USER_GUIDE_CONTENT_IS = "Creating a 3D crystal model in 4 steps:\n"
            + "1. Select a pre-defined lattice system or enter\n    your desired lattice parameters.\n"
            + "2. Select a structure.\n"
            + "3. Select a motif.\n"
            + "4. Press \"Create\" button.\n\n"
            + "If an Error dialog shows up, that means the inputted lattice parameters are invalid."
                + " Simply press \"OK\" and enter another combination of parameteres.\n";

    /**
     * Concatenated from the button constants, so it is still a compile-time constant and follows
     * any change to those captions.
     */
    public static final String USER_GUIDE_CONTENT_MODEL = "\nOther buttons:\n"
            + "1. Press \"" + BACK_BUTTON + "\" to go back to input screen.\n"
            + "2. Press \"" + DECREASE_BUTTON + "\" to descrease current crsytal size by 1.\n"
            + "3. Press \"" + INCREASE_BUTTON + "\" to inscrease current crsytal size by 1.\n"
            + "4. Hexa-grid switch (for Hexgonal system only)\n"
                + "      [" + SHOW_HEXA_GRID_BUTTON + "] - Showing Hexagonal grid.\n"
                + "      [" + HIDE_HEXA_GRID_BUTTON + "] - Hiding Hexagonal grid.\n"
            + "5. Motif position switch\n"
                + "      [" + RESCALE_BUTTON + "] - Motif position is\n"
                + "           calculated according to CURRENT\n"
                + "           lattice parameters.\n"
                + "      [" + RELATIVE_TO_DEFAULT_BUTTON + "] - Motif position is\n"
                + "           calculated according to DEFAULT\n"
                + "           lattice parameters.\n"
            + "6. Contained switch\n"
                + "      [" + CONTAINED_BUTTON + "] - Showing the atoms that are\n"
                + "           within the hexahedron.\n"
                + "      [" + UNCONTAINED_BUTTON + "] - Showing all the atoms.\n";

    /**
     * Both titles hold the same text but are separate constants, so either can change alone.
     */
    public static final String USER_GUIDE_TITLE_IS = "User Guide";
    public static final String USER_GUIDE_TITLE_MODEL = "User Guide";

    /**
     * Covers mouse input and touch; the mobile variant below keeps only the touch gestures.
     */
    public static final String USER_GUIDE_GESTURES_DESKTOP_WEB = "Gestures:\n"
            + "1. Click and drag the crystal to rotate it.\n"
            + "2. Scroll up to zoom out, scroll down to zoom in.\n"
            + "Devices with touch screen:\n"
            + "1. Drag the crystal with one finger to rotate it.\n"
            + "2. Pinch in to zoom out, pinch out to zoom in.\n";

    public static final String USER_GUIDE_GESTURES_MOBILE = "Gestures:\n"
            + "1. Drag the crystal with one finger to rotate it.\n"
            + "2. Pinch in to zoom out, pinch out to zoom in.\n";

}
