package mt.aps.bham.cv.model;

/**
 * A point in lattice coordinates. Motif sphere centres use it in units of the cell lengths.
 */
public class Point {

	private float x;
	private float y;
	private float z;

	public Point(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Point(Point point) {
		this(point.x, point.y, point.z);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	/**
	 * Exact comparison of each coordinate, as the structures use it to find the motif origin.
	 */
	public boolean equals(float x, float y, float z) {
		return this.x == x && this.y == y && this.z == z;
	}
}
