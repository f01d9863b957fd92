/*
 * Single-sphere motif: one blue sphere of radius 0.3 at the zero offset, so each lattice point
 * carries just that one sphere.
 */
package mt.aps.bham.cv.model.motif;

import mt.aps.bham.cv.model.Colour;
import mt.aps.bham.cv.model.ColouredSphere;
import mt.aps.bham.cv.model.Crystal;
import mt.aps.bham.cv.model.Point;

public class Motif1 extends Motif {

	public Motif1(Crystal crystal) {
		super(crystal);

		ColouredSphere sphere = new ColouredSphere(new Point(0.0f, 0.0f, 0.0f), 0.3f, Colour.BLUE);

		ColouredSphere[] spheres = { sphere };

		this.setSpheres(spheres);
	}

}
