/*
 * Generates atoms for a body-centred block: one point at the centre of each cell, over size cells
 * per axis, with each motif sphere placed around it by the inherited createAtomCenter. A sphere
 * offset of exactly ±0.5 on an axis earns it one extra layer on the matching side.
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

public class BodyCentered extends Structure {

	public BodyCentered(Lattice lattice) {
		super(lattice);
	}

	@Override
	public List<Atom> createOtherAtoms(Motif motif, boolean showHexaGrid, boolean isReScale) {
		ColouredSphere[] spheres = motif.getSpheres();

		int size = lattice.getSize();
		int numLayers = size + 1;

		// Capacity size^3 times the sphere count matches the result when no offset hits ±0.5; for
		// example, size 2 with one sphere gives 8.
		List<Atom> atoms = new ArrayList<Atom>((int) Math.pow(size, 3) * spheres.length);

		float a, b, c;

		a = lattice.getA();
		b = lattice.getB();
		c = lattice.getC();

		for (int x = -1; x < numLayers; x++) {
			for (int y = -1; y < numLayers; y++) {
				for (int z = -1; z < numLayers; z++) {
					// The body point is (a/2 + x*a, b/2 + y*b, c/2 + z*c); x = y = z = 0 with a =
					// b = c = 1 gives (0.5, 0.5, 0.5).
					for (int s = 0; s < spheres.length; s++) {
						//-- Determine whether included
						if (!isIncluded(x, y, z, spheres[s], numLayers)) {
							continue;
						}

						//-- Create the body-centred lattice point
						Point bodyPoint = new Point(a / 2.0f + x * a, b / 2.0f + y * b, c / 2.0f + z * c);

						Point atomPoint = this.createAtomCenter(spheres[s], bodyPoint, isReScale);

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
		boolean includeX = (x < 0 && sphere.getCenter().getX() == 0.5)
				|| (x >= 0 && x < numLayers - 1)
				|| (x == numLayers - 1 && sphere.getCenter().getX() == -0.5);

		boolean includeY = (y < 0 && sphere.getCenter().getY() == 0.5)
				|| (y >= 0 && y < numLayers - 1)
				|| (y == numLayers - 1 && sphere.getCenter().getY() == -0.5);

		// Unlike the base-centred case, z uses the same half-offset rule as x and y, since body
		// points sit mid-cell on every axis.
		boolean includeZ = (z < 0 && sphere.getCenter().getZ() == 0.5)
				|| (z >= 0 && z < numLayers - 1)
				|| (z == numLayers - 1 && sphere.getCenter().getZ() == -0.5);

		return includeX && includeY && includeZ;
	}

	/**
	 * Its per-axis tests are the same as isIncluded, so every atom that reaches it is marked
	 * contained.
	 */
	private boolean isContained(int x, int y, int z, ColouredSphere sphere, int numLayers) {
		boolean containedX = (x < 0 && sphere.getCenter().getX() == 0.5)
				|| (x >= 0 && x < numLayers - 1)
				|| (x == numLayers - 1 && sphere.getCenter().getX() == -0.5);

		boolean containedY = (y < 0 && sphere.getCenter().getY() == 0.5)
				|| (y >= 0 && y < numLayers - 1)
				|| (y == numLayers - 1 && sphere.getCenter().getY() == -0.5);

		boolean containedZ = (z < 0 && sphere.getCenter().getZ() == 0.5)
				|| (z >= 0 && z < numLayers - 1)
				|| (z == numLayers - 1 && sphere.getCenter().getZ() == -0.5);

		return sphere.getCenter().equals(0, 0, 0) || (containedX && containedY && containedZ);
	}

}
