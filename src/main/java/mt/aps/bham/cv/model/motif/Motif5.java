/*
 * Same offset choice as Motif2, but the second sphere is an identical blue sphere of radius 0.3,
 * giving two equal spheres per lattice point.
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

public class Motif5 extends Motif {

	public Motif5(Crystal crystal) {
		super(crystal);

		// Read at construction, so the crystal's lattice must be set first; later lattice changes
		// don't update the second sphere's offset.
		Lattice lattice = crystal.getLattice();

		ColouredSphere[] spheres = new ColouredSphere[2];

		ColouredSphere sphere = new ColouredSphere(new Point(0.0f, 0.0f, 0.0f), 0.3f, Colour.BLUE);

		spheres[0] = sphere;

		// Example: a hexagonal lattice puts the second sphere at (-1/3, 1/3, 0.5), about (-0.333,
		// 0.333, 0.5); cubic structures other than primitive and face-centred take the (-0.3, 0.3,
		// 0.3) default.
		if (SystemData.determineType(lattice) == SystemType.Cubic && lattice.getStructure() instanceof Primitive) {
			spheres[1] = new ColouredSphere(new Point(-0.5f, 0.5f, 0.5f), 0.3f, Colour.BLUE);
		} else if (SystemData.determineType(lattice) == SystemType.Cubic
				&& lattice.getStructure() instanceof FaceCentered) {
			spheres[1] = new ColouredSphere(new Point(-0.25f, 0.25f, 0.25f), 0.3f, Colour.BLUE);
		} else if (SystemData.determineType(lattice) == SystemType.Hexagonal) {
			spheres[1] = new ColouredSphere(new Point(-1f / 3f, 1f / 3f, 0.5f), 0.3f, Colour.BLUE);
		} else {
			spheres[1] = new ColouredSphere(new Point(-0.3f, 0.3f, 0.3f), 0.3f, Colour.BLUE);
		}

		this.setSpheres(spheres);
	}
}
