/*
 * Shared fixed settings: view and lattice-size defaults, the splash delay, colours, sphere and
 * cylinder size ratios, and the lengths and angles offered as value choices.
 */
package mt.aps.bham.cv.data;

import mt.aps.bham.cv.model.Colour;

public class Constants {
    public static final String WIKI_URL = "https://en.wikipedia.org/wiki/Bravais_lattice";

    public static final int DEFAULT_VIEW_ANGLE = 67;
    public static final int DEFAULT_LAYERS_OF_LATTICE = 1;
    public static final int MAX_LAYERS_OF_LATTICE = 4;

    /**
     * SplashScreen compares this with the running total of render deltas, so it is in seconds.
     */
    public static final int TIME_FROM_SPLASH_TO_INPUT = 5;

    // colours
    public static final Colour FONT_COLOUR = Colour.WHITE;
    /**
     * Components are 0 to 255; SplashScreen divides each by 255 to get the clear colour.
     */
    public static final Colour BG_COLOUR = new Colour(26,26,26);
    public static final Colour CYLINDER_COLOUR = Colour.GREY;
    public static final Colour CYLINDER_HEXA_GRID_COLOUR = Colour.MAGENTA;

    // shape sizes
    public static final float NORMAL_SPHERE_RATIO = 0.2f;
    public static final float SMALL_SPHERE_RATIO = 0.15f;
    public static final float LARGE_SPHERE_RATIO = 0.4f;
    public static final float CORNER_SPHERE_RATIO = 0.3f;
    public static final float CYLINDER_RADIUS_RATIO = 0.02f;


    // value labels
    public static final Integer[] POSSIBLE_LENGTHS = {1,2,3,4,5,6};
    /**
     * Steps of 15 from 15 to 165.
     */
    public static final Integer[] POSSIBLE_ANGLES = {15,30,45,60,75,90,105,120,135,150,165};
}
