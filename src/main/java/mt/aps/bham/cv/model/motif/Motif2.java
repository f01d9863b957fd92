/*
 * Two-sphere motif: a blue origin sphere of radius 0.3 plus a smaller red sphere whose offset
 * depends on the lattice's system and structure type, fixed once at construction.
 */
package mt.aps.bham.cv.model.motif;

import mt.aps.bham.cv.data.SystemData;
import mt.aps.bham.cv.data.SystemData.SystemType;
import mt.aps.bham.cv.model.Colour;
import mt.aps.bham.cv.model.ColouredSphere;
import mt.aps.bham.cv.model.Crystal;
import mt.aps.bham.cv.model.Lattice;
import mt.aps.bham.cv.model.Point;
import mt.aps.bham.cv.model.structure.FaceCentered;
import mt.aps.bham.cv.model.structure.Primitive;

public class Motif2 extends Motif {

	public Motif2(Crystal crystal) {
		super(crystal);

		// The crystal's lattice has to be set before this constructor runs; changing it later
		// doesn't move the red sphere.
		Lattice lattice = crystal.getLattice();

		ColouredSphere[] spheres = new ColouredSphere[2];

		ColouredSphere sphere = new ColouredSphere(new Point(0.0f, 0.0f, 0.0f), 0.3f, Colour.BLUE);

		spheres[0] = sphere;

		// Cubic primitive is checked before cubic face-centred, and any other cubic structure
		// falls through to the default offset; the hexagonal offset applies whatever the
		// structure.
		if (SystemData.determineType(lattice) == SystemType.Cubic && lattice.getStructure() instanceof Primitive) {
			spheres[1] = new ColouredSphere(new Point(-0.5f, 0.5f, 0.5f), 0.2f, Colour.RED);
		} else if (SystemData.determineType(lattice) == SystemType.Cubic
				&& lattice.getStructure() instanceof FaceCentered) {
			spheres[1] = new ColouredSphere(new Point(-0.25f, 0.25f, 0.25f), 0.2f, Colour.RED);
		} else if (SystemData.determineType(lattice) == SystemType.Hexagonal) {
			spheres[1] = new ColouredSphere(new Point(-1f / 3f, 1f / 3f, 0.5f), 0.2f, Colour.RED);
		} else {
			spheres[1] = new ColouredSphere(new Point(-0.3f, 0.3f, 0.3f), 0.2f, Colour.RED);
		}

		this.setSpheres(spheres);
	}
}
