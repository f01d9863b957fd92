/*
 * Generates atoms for a base-centred block: one point at the centre of each cell's base face, over
 * size cells in x and y and size+1 planes in z. createOtherAtoms filters index triples with
 * isIncluded, places each motif sphere through the inherited createAtomCenter, then tags it with
 * isContained.
 */
package mt.aps.bham.cv.model.structure;

import java.util.ArrayList;
import java.util.List;

import mt.aps.bham.cv.model.Atom;
import mt.aps.bham.cv.model.ColouredSphere;
import mt.aps.bham.cv.model.Lattice;
import mt.aps.bham.cv.model.LatticeEdge;
import mt.aps.bham.cv.model.Point;
import mt.aps.bham.cv.model.motif.Motif;

public class BaseCentered extends Structure {

	public BaseCentered(Lattice lattice) {
		super(lattice);
	}

	/**
	 * Every returned atom carries an empty edge array; the list capacity is only a sizing hint.
	 */
	@Override
	public List<Atom> createOtherAtoms(Motif motif, boolean showHexaGrid, boolean isReScale) {
		ColouredSphere[] spheres = motif.getSpheres();

		int size = lattice.getSize();
		int numLayers = size + 1;

		List<Atom> atoms = new ArrayList<Atom>((size + 1) * (int) Math.pow(size, 2) * spheres.length);

		float a, b, c, gamma;

		a = lattice.getA();
		b = lattice.getB();
		c = lattice.getC();
		gamma = (float) Math.toRadians(lattice.getGamma());

		for (int x = -1; x < numLayers; x++) {
			for (int y = -1; y < numLayers; y++) {
				// z runs up to numLayers, but isIncluded accepts only 0 to numLayers-1, so base
				// points sit on all size+1 horizontal planes.
				for (int z = -1; z < numLayers + 1; z++) {
					// The base point (a/2 + (b/2)cos gamma + x*a, (b/2)sin gamma + y*b, z*c) is
					// the centre of the a-b parallelogram of cell (x, y) at height z; with a = b =
					// 1, gamma = 90 degrees and x = y = 0 it is about (0.5, 0.5, z*c).
					for (int s = 0; s < spheres.length; s++) {
						//-- Determine whether included
						if (!isIncluded(x, y, z, spheres[s], numLayers)) {
							continue;
						}

						//-- Create the base-centred lattice point
						Point gammaPoint = new Point((float) (a / 2.0f + (b / 2.0f) * Math.cos(gamma) + x * a), (float) (b * Math.sin(gamma) / 2.0 + y * b), z * c);

						Point atomPoint = this.createAtomCenter(spheres[s], gammaPoint, isReScale);

						boolean isContained = isContained(x, y, z, spheres[s], numLayers);

						Atom atom = new Atom(atomPoint, isContained, new LatticeEdge[0], spheres[s]);

						atoms.add(atom);
					}
				}
			}
		}

		return atoms;
	}

	private boolean isIncluded(int x, int y, int z, ColouredSphere sphere, int numLayers) {

		// Example with size 2 (numLayers 3): x = 0 and 1 always pass, x = -1 only for a centre x
		// of exactly 0.5, and x = 2 only for exactly -0.5.
		boolean includeX = (x < 0 && sphere.getCenter().getX() == 0.5)
				|| (x >= 0 && x < numLayers - 1)
				|| (x == numLayers - 1 && sphere.getCenter().getX() == -0.5);

		boolean includeY = (y < 0 && sphere.getCenter().getY() == 0.5)
				|| (y >= 0 && y < numLayers - 1)
				|| (y == numLayers - 1 && sphere.getCenter().getY() == -0.5);

		boolean includeZ = (z >= 0 && z < numLayers);

		return includeX && includeY && includeZ;
	}

	private boolean isContained(int x, int y, int z, ColouredSphere sphere, int numLayers) {

		boolean containedX;

		if ((x < 0 && sphere.getCenter().getX() == 0.5) ||
				(x >= 0 && x < numLayers - 1) ||
				(x == numLayers - 1 && sphere.getCenter().getX() == -0.5)) {
			containedX = true;
		} else {
			containedX = false;
		}

		boolean containedY;

		if ((y < 0 && sphere.getCenter().getY() == 0.5) ||
				(y >= 0 && y < numLayers - 1) ||
				(y == numLayers - 1 && sphere.getCenter().getY() == -0.5)) {
			containedY = true;
		} else {
			containedY = false;
		}

		boolean containedZ;

		// Top and bottom planes keep only spheres on the inner side: z = 0 needs a centre z of at
		// least 0, and z = numLayers-1 needs at most 0.
		if ((z == 0 && sphere.getCenter().getZ() >= 0) ||
				(z > 0 && z < numLayers - 1) ||
				(z == numLayers - 1 && sphere.getCenter().getZ() <= 0)) {
			containedZ = true;
		} else {
			containedZ = false;
		}

		// The x and y tests repeat isIncluded, so for included atoms the z test and the
		// zero-centre case decide.
		return sphere.getCenter().equals(0, 0, 0) || (containedX && containedY && containedZ);
	}

}
