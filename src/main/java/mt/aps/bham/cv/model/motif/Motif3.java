/*
 * Four-sphere motif around a blue origin sphere. The red sphere's x offset of exactly -0.5 meets
 * the structure classes' edge test, so it also appears at the last x layer, while yellow and
 * purple lie along one diagonal.
 */
package mt.aps.bham.cv.model.motif;

import mt.aps.bham.cv.model.Colour;
import mt.aps.bham.cv.model.ColouredSphere;
import mt.aps.bham.cv.model.Crystal;
import mt.aps.bham.cv.model.Point;

public class Motif3 extends Motif {

	public Motif3(Crystal crystal) {
		super(crystal);

		ColouredSphere sphere1 = new ColouredSphere(new Point(0.0f, 0.0f, 0.0f), 0.3f, Colour.BLUE);
		ColouredSphere sphere2 = new ColouredSphere(new Point(-0.5f, 0.0f, 0.0f), 0.2f, Colour.RED);
		ColouredSphere sphere3 = new ColouredSphere(new Point(-0.2f, 0.2f, 0.2f), 0.2f, Colour.YELLOW);
		ColouredSphere sphere4 = new ColouredSphere(new Point(-0.4f, 0.4f, 0.4f), 0.2f, Colour.PURPLE);

		ColouredSphere[] spheres = { sphere1, sphere2, sphere3, sphere4 };

		this.setSpheres(spheres);
	}

}
