package mt.aps.bham.cv.model;

import java.util.ArrayList;
import java.util.List;

import mt.aps.bham.cv.data.Constants;
import mt.aps.bham.cv.model.motif.Motif;
import mt.aps.bham.cv.model.structure.Structure;

/**
 * Cell lengths a, b, c and angles alpha, beta, gamma in degrees, the number of cells along each
 * axis, the structure built on them and the atoms that createAtomPoints made last.
 */
public class Lattice {

	private int a;
	private int b;
	private int c;
	private int alpha;
	private int beta;
	private int gamma;
	private int size = Constants.DEFAULT_LAYERS_OF_LATTICE;

	private Structure structure;
	private List<Atom> atomPoints = new ArrayList<Atom>();

	public Lattice(int a, int b, int c, int alpha, int beta, int gamma) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.alpha = alpha;
		this.beta = beta;
		this.gamma = gamma;
	}

	/**
	 * Copies the lengths, angles and size, so the copy can be changed without touching the
	 * original, such as a system's default lattice.
	 */
	public Lattice(Lattice lattice) {
		this(lattice.a, lattice.b, lattice.c, lattice.alpha, lattice.beta, lattice.gamma);
		this.size = lattice.size;
	}

	/**
	 * The corner and edge atoms of the structure followed by its other atoms, kept until the next
	 * call.
	 */
	public void createAtomPoints(Motif motif, boolean showHexaGrid, boolean isReScale) {
		// createCornerEdgeAtoms returns a new list on each call, so it is kept as it is.
		atomPoints = structure.createCornerEdgeAtoms(motif, showHexaGrid, isReScale);
		atomPoints.addAll(structure.createOtherAtoms(motif, showHexaGrid, isReScale));
	}

	public List<Atom> getAtomPoints() {
		return atomPoints;
	}

	/**
	 * Renames the axes so that the 120 degree angle is gamma, with a = b, the form that the
	 * structures and motifs draw. A lattice already in that form stays as it is.
	 */
	public void normalizeHexagonal() {
		if (beta == 120) {
			swapBC();
		} else if (alpha == 120) {
			swapAC();
		}
	}

	/**
	 * Renames the axes so that the one angle other than 90 degrees is gamma. A lattice already in
	 * that form stays as it is.
	 */
	public void normalizeMonoclinic() {
		if (beta != 90) {
			swapBC();
		} else if (alpha != 90) {
			swapAC();
		}
	}

	/**
	 * Swapping b and c swaps beta (between a and c) with gamma (between a and b).
	 */
	private void swapBC() {
		int length = b;
		b = c;
		c = length;
		int angle = beta;
		beta = gamma;
		gamma = angle;
	}

	/**
	 * Swapping a and c swaps alpha (between b and c) with gamma (between a and b).
	 */
	private void swapAC() {
		int length = a;
		a = c;
		c = length;
		int angle = alpha;
		alpha = gamma;
		gamma = angle;
	}

	public int getA() {
		return a;
	}

	public void setA(int a) {
		this.a = a;
	}

	public int getB() {
		return b;
	}

	public void setB(int b) {
		this.b = b;
	}

	public int getC() {
		return c;
	}

	public void setC(int c) {
		this.c = c;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getBeta() {
		return beta;
	}

	public void setBeta(int beta) {
		this.beta = beta;
	}

	public int getGamma() {
		return gamma;
	}

	public void setGamma(int gamma) {
		this.gamma = gamma;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public Structure getStructure() {
		return structure;
	}

	public void setStructure(Structure structure) {
		this.structure = structure;
	}
}
