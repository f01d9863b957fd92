/*
 * Holds one placed sphere: its computed position, whether it counts as inside the drawn block, its
 * edges and the motif sphere it came from.
 */
package mt.aps.bham.cv.model;

public class Atom {

	private Point point;
	private boolean isContained;
	private LatticeEdge[] edges;
	private ColouredSphere sphere;

	public Atom(Point point, boolean isContained, LatticeEdge[] edges, ColouredSphere sphere) {
		this.point = point;
		this.isContained = isContained;
		this.edges = edges;
		this.sphere = sphere;
	}

	/**
	 * Makes a new edges array but shares the LatticeEdge objects and the sphere with the source
	 * atom; the point goes through Point's copy constructor.
	 */
	public Atom(Atom atom) {
		LatticeEdge[] edges = new LatticeEdge[atom.edges.length];
		System.arraycopy(atom.edges, 0, edges, 0, atom.edges.length);

		this.point = new Point(atom.point);
		this.isContained = atom.isContained;
		this.edges = edges;
		this.sphere = atom.sphere;
	}

	public Point getPoint() {
		return point;
	}

	public boolean isContained() {
		return isContained;
	}

	public LatticeEdge[] getEdges() {
		return edges;
	}

	public ColouredSphere getSphere() {
		return sphere;
	}

}
