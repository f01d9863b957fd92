/*
 * Generates atoms for a face-centred block from three families of face points, gamma, beta and
 * alpha, centred on cell faces normal to z, y and x. For each index triple and motif sphere,
 * createOtherAtoms runs each family's include check, builds the point, places it through the
 * inherited createAtomCenter and tags it with the matching contain check. Each family's own face
 * axis runs over size+1 planes, while the other two axes use the ±0.5 offset rule of the
 * body-centred class.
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

public class FaceCentered extends Structure {

	public FaceCentered(Lattice lattice) {
		super(lattice);
	}

	/**
	 * One sphere can yield up to three atoms per index triple, one per family; all of them get
	 * empty edge arrays.
	 */
	@Override
	public List<Atom> createOtherAtoms(Motif motif, boolean showHexaGrid, boolean isReScale) {
		ColouredSphere[] spheres = motif.getSpheres();

		int size = lattice.getSize();
		int numLayers = size + 1;

		// Example: size 1 with one origin sphere gives 2 faces per family, 6 atoms, matching the
		// 6^size capacity.
		List<Atom> atoms = new ArrayList<Atom>((int) Math.pow(6.0, size) * spheres.length);

		float a, b, c;

		a = lattice.getA();
		b = lattice.getB();
		c = lattice.getC();

		// Indices start at -1 so spheres with a +0.5 offset can appear one layer before the first
		// cell.
		for (int x = -1; x < numLayers; x++) {
			for (int y = -1; y < numLayers; y++) {
				for (int z = -1; z < numLayers; z++) {
					for (int s = 0; s < spheres.length; s++) {
						//-- Create the gamma-centred lattice point
						if (isGammaIncluded(x, y, z, spheres[s], numLayers)) {
							// The gamma point centres the face of cell (x, y) at height z; with a
							// = b = c = 1, x = y = 0 and z = 1 it is (0.5, 0.5, 1).
							Point gammaPoint = new Point((a / 2.0f + x * a), (b / 2.0f + y * b), z * c);

							Point gammaAtomPoint = this.createAtomCenter(spheres[s], gammaPoint, isReScale);

							boolean isGammaContained = isGammaContained(x, y, z, spheres[s], numLayers);

							Atom gammaAtom = new Atom(gammaAtomPoint, isGammaContained, new LatticeEdge[0], spheres[s]);

							atoms.add(gammaAtom);
						}

						//-- Create the beta-centred lattice point
						if (isBetaIncluded(x, y, z, spheres[s], numLayers)) {
							// The beta point sits on the plane y*b, centred in x and z.
							Point betaPoint = new Point((a / 2.0f + x * a), y * b, (c / 2.0f + z * c));

							Point betaAtomPoint = this.createAtomCenter(spheres[s], betaPoint, isReScale);

							boolean isBetaContained = isBetaContained(x, y, z, spheres[s], numLayers);

							Atom betaAtom = new Atom(betaAtomPoint, isBetaContained, new LatticeEdge[0], spheres[s]);

							atoms.add(betaAtom);
						}

						//-- Create the alpha-centred lattice point
						if (isAlphaIncluded(x, y, z, spheres[s], numLayers)) {
							// The alpha point sits on the plane x*a, centred in y and z.
							Point alphaPoint = new Point(x * a, (b / 2.0f + y * b), (c / 2.0f + z * c));

							Point alphaAtomPoint = this.createAtomCenter(spheres[s], alphaPoint, isReScale);

							boolean isAlphaContained = isAlphaContained(x, y, z, spheres[s], numLayers);

							Atom alphaAtom = new Atom(alphaAtomPoint, isAlphaContained, new LatticeEdge[0], spheres[s]);

							atoms.add(alphaAtom);
						}
					}
				}
			}
		}

		return atoms;
	}

	/**
	 * x and y follow the half-offset rule; z, the gamma faces' own axis, takes every plane from 0
	 * to numLayers-1 regardless of offset.
	 */
	private boolean isGammaIncluded(int x, int y, int z, ColouredSphere sphere, int numLayers) {

		boolean includeX = (x < 0 && sphere.getCenter().getX() == 0.5)
				|| (x >= 0 && x < numLayers - 1)
				|| (x == numLayers - 1 && sphere.getCenter().getX() == -0.5);

		boolean includeY = (y < 0 && sphere.getCenter().getY() == 0.5)
				|| (y >= 0 && y < numLayers - 1)
				|| (y == numLayers - 1 && sphere.getCenter().getY() == -0.5);

		boolean includeZ = (z >= 0 && z < numLayers);

		return includeX && includeY && includeZ;
	}

	private boolean isBetaIncluded(int x, int y, int z, ColouredSphere sphere, int numLayers) {
		boolean includeX = (x < 0 && sphere.getCenter().getX() == 0.5)
				|| (x >= 0 && x < numLayers - 1)
				|| (x == numLayers - 1 && sphere.getCenter().getX() == -0.5);

		// y is the beta faces' own axis, so all planes from 0 to numLayers-1 pass.
		boolean includeY = (y >= 0 && y < numLayers);

		boolean includeZ = (z < 0 && sphere.getCenter().getZ() == 0.5)
				|| (z >= 0 && z < numLayers - 1)
				|| (z == numLayers - 1 && sphere.getCenter().getZ() == -0.5);

		return includeX && includeY && includeZ;
	}

	private boolean isAlphaIncluded(int x, int y, int z, ColouredSphere sphere, int numLayers) {
		// x is the alpha faces' own axis, so all planes from 0 to numLayers-1 pass.
		boolean includeX = (x >= 0 && x < numLayers);

		boolean includeY = (y < 0 && sphere.getCenter().getY() == 0.5)
				|| (y >= 0 && y < numLayers - 1)
				|| (y == numLayers - 1 && sphere.getCenter().getY() == -0.5);

		boolean includeZ = (z < 0 && sphere.getCenter().getZ() == 0.5)
				|| (z >= 0 && z < numLayers - 1)
				|| (z == numLayers - 1 && sphere.getCenter().getZ() == -0.5);

		return includeX && includeY && includeZ;
	}

	/**
	 * Contained when every axis passes: the two in-face axes repeat the include test, and the face
	 * axis keeps its boundary planes only for spheres on the inner side.
	 */
	private boolean isGammaContained(int x, int y, int z, ColouredSphere sphere, int numLayers) {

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

		// Example with numLayers 3: z = 0 keeps a centre z >= 0, z = 1 always passes, and z = 2
		// keeps a centre z <= 0, so Motif6's purple sphere at z 0.5 is not marked contained on
		// plane 2.
		if ((z == 0 && sphere.getCenter().getZ() >= 0) ||
				(z > 0 && z < numLayers - 1) ||
				(z == numLayers - 1 && sphere.getCenter().getZ() <= 0)) {
			containedZ = true;
		} else {
			containedZ = false;
		}

		return sphere.getCenter().equals(0, 0, 0) || (containedX && containedY && containedZ);
	}

	private boolean isBetaContained(int x, int y, int z, ColouredSphere sphere, int numLayers) {

		boolean containedX;

		if ((x < 0 && sphere.getCenter().getX() == 0.5) ||
				(x >= 0 && x < numLayers - 1) ||
				(x == numLayers - 1 && sphere.getCenter().getX() == -0.5)) {
			containedX = true;
		} else {
			containedX = false;
		}

		boolean containedY;

		// Same boundary rule as in isGammaContained, applied to y, the beta faces' own axis.
		if ((y == 0 && sphere.getCenter().getY() >= 0) ||
				(y > 0 && y < numLayers - 1) ||
				(y == numLayers - 1 && sphere.getCenter().getY() <= 0)) {
			containedY = true;
		} else {
			containedY = false;
		}

		boolean containedZ;

		if ((z < 0 && sphere.getCenter().getZ() == 0.5) ||
				(z >= 0 && z < numLayers - 1) ||
				(z == numLayers - 1 && sphere.getCenter().getZ() == -0.5)) {
			containedZ = true;
		} else {
			containedZ = false;
		}

		return sphere.getCenter().equals(0, 0, 0) || (containedX && containedY && containedZ);
	}

	private boolean isAlphaContained(int x, int y, int z, ColouredSphere sphere, int numLayers) {

		boolean containedX;

		// Same boundary rule applied to x; Motif4's green sphere at x -0.5 is contained on the
		// last plane, x = numLayers-1, but not on x = 0.
		if ((x == 0 && sphere.getCenter().getX() >= 0) ||
				(x > 0 && x < numLayers - 1) ||
				(x == numLayers - 1 && sphere.getCenter().getX() <= 0)) {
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

		if ((z < 0 && sphere.getCenter().getZ() == 0.5) ||
				(z >= 0 && z < numLayers - 1) ||
				(z == numLayers - 1 && sphere.getCenter().getZ() == -0.5)) {
			containedZ = true;
		} else {
			containedZ = false;
		}

		return sphere.getCenter().equals(0, 0, 0) || (containedX && containedY && containedZ);
	}
}
