/*
 * Five-sphere motif of mixed sizes and colours around a blue origin sphere. Green at x -0.5 gets
 * the extra far x layer in the structure classes, and purple at z 0.5 gets the extra z = -1 layer
 * in the body-centred class and in the face-centred beta and alpha points.
 */
package mt.aps.bham.cv.model.motif;

import mt.aps.bham.cv.model.Colour;
import mt.aps.bham.cv.model.ColouredSphere;
import mt.aps.bham.cv.model.Crystal;
import mt.aps.bham.cv.model.Point;

public class Motif6 extends Motif {

	public Motif6(Crystal crystal) {
		super(crystal);

		ColouredSphere sphere1 = new ColouredSphere(new Point(0.0f, 0.0f, 0.0f), 0.2f, Colour.BLUE);
		ColouredSphere sphere2 = new ColouredSphere(new Point(-0.3f, 0.3f, 0.3f), 0.4f, Colour.RED);
		ColouredSphere sphere3 = new ColouredSphere(new Point(0.2f, 0.2f, 0.0f), 0.3f, Colour.YELLOW);
		ColouredSphere sphere4 = new ColouredSphere(new Point(0.0f, 0.0f, 0.5f), 0.2f, Colour.PURPLE);
		ColouredSphere sphere5 = new ColouredSphere(new Point(-0.5f, 0.0f, 0.0f), 0.15f, Colour.GREEN);

		ColouredSphere[] spheres = { sphere1, sphere2, sphere3, sphere4, sphere5 };

		this.setSpheres(spheres);
	}

}
