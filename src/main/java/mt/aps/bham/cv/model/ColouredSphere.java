package mt.aps.bham.cv.model;

/**
 * One sphere of a motif: its centre in units of the cell lengths, its radius as a share of the
 * shortest side and its colour.
 */
public class ColouredSphere {

	private Point center;
	private float radius;
	private Colour colour;

	public ColouredSphere(Point center, float radius, Colour colour) {
		this.center = center;
		this.radius = radius;
		this.colour = colour;
	}

	public Point getCenter() {
		return center;
	}

	public float getRadius() {
		return radius;
	}

	public Colour getColour() {
		return colour;
	}
}
