package mt.aps.bham.cv.model;

/**
 * An RGBA colour with channels from 0 to 255, kept apart from the libGDX Color that
 * ColorAdapter turns it into.
 */
public class Colour {

	public static final Colour WHITE = new Colour(255, 255, 255);
	public static final Colour GREY = new Colour(128, 128, 128);
	public static final Colour MAGENTA = new Colour(255, 0, 255);
	public static final Colour BLUE = new Colour(0, 0, 255);
	public static final Colour RED = new Colour(255, 0, 0);
	public static final Colour YELLOW = new Colour(255, 255, 0);
	public static final Colour PURPLE = new Colour(128, 0, 128);
	public static final Colour GREEN = new Colour(0, 255, 0);

	private int r;
	private int g;
	private int b;
	private int a;

	/**
	 * Alpha is 255, fully opaque.
	 */
	public Colour(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = 255;
	}

	public int getR() {
		return r;
	}

	public int getG() {
		return g;
	}

	public int getB() {
		return b;
	}

	public int getA() {
		return a;
	}
}
