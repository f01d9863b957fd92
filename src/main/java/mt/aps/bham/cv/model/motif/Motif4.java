/*
 * Blue origin sphere plus a small green one at x offset -0.5, which meets the structure classes'
 * -0.5 edge test and so also appears at the last x layer.
 */
package mt.aps.bham.cv.model.motif;

import mt.aps.bham.cv.model.Colour;
import mt.aps.bham.cv.model.ColouredSphere;
import mt.aps.bham.cv.model.Crystal;
import mt.aps.bham.cv.model.Point;

public class Motif4 extends Motif {

	public Motif4(Crystal crystal) {
		super(crystal);

		ColouredSphere sphere1 = new ColouredSphere(new Point(0.0f, 0.0f, 0.0f), 0.3f, Colour.BLUE);
		ColouredSphere sphere2 = new ColouredSphere(new Point(-0.5f, 0.0f, 0.0f), 0.15f, Colour.GREEN);

		ColouredSphere[] spheres = { sphere1, sphere2 };

		this.setSpheres(spheres);
	}

}
