/*
 * Base for motifs: each subclass constructor builds its sphere array and stores it through
 * setSpheres, and getSpheres later returns that same array.
 */
package mt.aps.bham.cv.model.motif;

import mt.aps.bham.cv.model.ColouredSphere;
import mt.aps.bham.cv.model.Crystal;

public abstract class Motif {

	private ColouredSphere[] spheres;

	protected Crystal crystal;

	public Motif(Crystal crystal) {
		this.crystal = crystal;
	}

	protected void setSpheres(ColouredSphere[] spheres) {
		this.spheres = spheres;
	}

	public ColouredSphere[] getSpheres() {
		return spheres;
	}
}
