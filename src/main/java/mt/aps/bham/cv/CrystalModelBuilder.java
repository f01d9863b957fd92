/*
 * Turns a crystal's lattice into libGDX model instances. It builds one sphere model per motif
 * sphere and six cylinder models: edges of length A, B and C, each in two colours. Each atom point
 * then gets a sphere instance and one cylinder instance per non-null edge. The models live in the
 * two fields and every instance shares them, so instances from one createCrystal call are usable
 * only until the next call or dispose(). Lattice coordinates are mapped to render space as (y, z,
 * x) throughout.
 */
package mt.aps.bham.cv;

import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import mt.aps.bham.cv.adapter.ColorAdapter;
import mt.aps.bham.cv.data.Constants;
import mt.aps.bham.cv.model.Atom;
import mt.aps.bham.cv.model.ColouredSphere;
import mt.aps.bham.cv.model.Crystal;
import mt.aps.bham.cv.model.Lattice;
import mt.aps.bham.cv.model.LatticeEdge;
import mt.aps.bham.cv.model.motif.Motif;
import mt.aps.bham.cv.utils.Pair;

/**
 * Builds libGDX models and instances for a crystal. Keeps the sphere and cylinder models of the
 * last build until the next build or dispose() releases them.
 */
public class CrystalModelBuilder {

	/**
	 * Keyed by the motif's ColouredSphere objects. Atoms look up their model with the sphere they
	 * carry, so a lookup finds a model only for spheres equal to a motif key.
	 */
	private ObjectMap<ColouredSphere, Model> sphereModels;
	/**
	 * Six entries once built. Entries 0 to 2 are the A, B and C length cylinders in the normal
	 * colour, and 3 to 5 are the same lengths in the hexagonal grid colour.
	 * LatticeEdge.getCylinderIndex picks one of them.
	 */
	private Array<Model> cylinderModels;

	/**
	 * Rebuilds every model on each call, after releasing those of the previous call. The first
	 * array holds the contained spheres plus all edge cylinders. The second holds only the spheres
	 * that are not contained.
	 */
	public Pair<Array<ModelInstance>, Array<ModelInstance>> createCrystal(Crystal crystal) {
		// On the first call both fields are still null and dispose() would fail, so release is
		// skipped. Both fields are assigned on every build, so testing one is enough.
		if (sphereModels != null)
			dispose();

		Lattice lattice = crystal.getLattice();
		Motif motif = crystal.getMotif();
		Array<ModelInstance> instancesContained = new Array<ModelInstance>();
		Array<ModelInstance> instancesUnContained = new Array<ModelInstance>();

		ModelBuilder modelBuilder = new ModelBuilder();

		// Models are built before any instance, because the loop below looks them up through the
		// fields these two calls set.
		createSphereModels(modelBuilder, lattice, motif);
		createCylinderModels(modelBuilder, lattice);

		// Each atom adds exactly one sphere, to whichever list its contained flag picks. Its edge
		// cylinders always go to the contained list, so they are drawn whenever the contained
		// spheres are.
		for (int i = 0; i < lattice.getAtomPoints().size(); i++) {
			Atom atom = lattice.getAtomPoints().get(i);
			Pair<Array<ModelInstance>, Array<ModelInstance>> sphereInstances = createSpheresAtPoint(atom);
			instancesContained.addAll(sphereInstances.getFirst());
			instancesUnContained.addAll(sphereInstances.getSecond());
			instancesContained.addAll(createCylindersAtAtom(atom));

		}

		return new Pair<Array<ModelInstance>, Array<ModelInstance>>(instancesContained, instancesUnContained);

	}

	private Array<ModelInstance> createCylindersAtAtom(Atom atom) {
		Array<ModelInstance> instances = new Array<ModelInstance>();

		// Null slots in an atom's edge list are skipped.
		for (LatticeEdge edge : atom.getEdges()) {
			if (edge != null) {
				// Lattice x, y and z become render z, x and y, so position, rotation axes and
				// translation are all given in the order y, z, x. rotateRad and translate
				// post-multiply the transform, so the edge's translation happens in the cylinder's
				// rotated frame, before the rotations and the atom position.
				ModelInstance instance = new ModelInstance(cylinderModels.get(edge.getCylinderIndex()),
						edge.getPoint().getY(), edge.getPoint().getZ(), edge.getPoint().getX());

				// xyz -> Zyx
				instance.transform.rotateRad(Vector3.Z, edge.getRotateX()).rotateRad(Vector3.Y, edge.getRotateZ())
						.rotateRad(Vector3.X, edge.getRotateY()).translate(edge.getTranslateY(), edge.getTranslateZ(),
								edge.getTranslateX());

				instances.add(instance);
			}
		}
		return instances;
	}

	private Pair<Array<ModelInstance>, Array<ModelInstance>> createSpheresAtPoint(Atom atom) {

		Array<ModelInstance> instancesContained = new Array<ModelInstance>();
		Array<ModelInstance> instancesUnContained = new Array<ModelInstance>();

		// The atom's sphere selects the shared model built for the motif, and the position is
		// permuted to (y, z, x) as for the cylinders.
		ModelInstance instance = new ModelInstance(sphereModels.get(atom.getSphere()), atom.getPoint().getY(),
				atom.getPoint().getZ(), atom.getPoint().getX());
		// The pair holds exactly one instance across its two arrays, so createCrystal can merge
		// both without checking which one was filled.
		if (atom.isContained()) {
			instancesContained.add(instance);
		} else {
			instancesUnContained.add(instance);
		}

		return new Pair<Array<ModelInstance>, Array<ModelInstance>>(instancesContained, instancesUnContained);
	}

	private void createCylinderModels(ModelBuilder modelBuilder, Lattice lattice) {
		// The radius scales with the shortest cell side. For sides 3, 4 and 5 it is 3 times
		// CYLINDER_RADIUS_RATIO, so the cylinders stay thin relative to the smallest edge.
		int shortestSide = Math.min(Math.min(lattice.getA(), lattice.getB()), lattice.getC());
		Material material = new Material(
				ColorAttribute.createDiffuse(ColorAdapter.toLibgdxColor(Constants.CYLINDER_COLOUR)));
		float radius = shortestSide * Constants.CYLINDER_RADIUS_RATIO;
		int division = 5;

		// The add order fixes the indices that edges refer to, so it has to stay in step with the
		// values getCylinderIndex returns.
		Array<Model> cylinderModels = new Array<Model>();
		Model cylinder = modelBuilder.createCylinder(radius, radius, lattice.getA(), division, material,
				Usage.Position | Usage.Normal);
		cylinderModels.add(cylinder);
		cylinder = modelBuilder.createCylinder(radius, radius, lattice.getB(), division, material,
				Usage.Position | Usage.Normal);
		cylinderModels.add(cylinder);
		cylinder = modelBuilder.createCylinder(radius, radius, lattice.getC(), division, material,
				Usage.Position | Usage.Normal);
		cylinderModels.add(cylinder);

		Material hexaGridMaterial = new Material(
				ColorAttribute.createDiffuse(ColorAdapter.toLibgdxColor(Constants.CYLINDER_HEXA_GRID_COLOUR)));
		cylinder = modelBuilder.createCylinder(radius, radius, lattice.getA(), division, hexaGridMaterial,
				Usage.Position | Usage.Normal);
		cylinderModels.add(cylinder);
		cylinder = modelBuilder.createCylinder(radius, radius, lattice.getB(), division, hexaGridMaterial,
				Usage.Position | Usage.Normal);
		cylinderModels.add(cylinder);
		cylinder = modelBuilder.createCylinder(radius, radius, lattice.getC(), division, hexaGridMaterial,
				Usage.Position | Usage.Normal);
		cylinderModels.add(cylinder);
		// Assigned only after all six cylinders exist.
		this.cylinderModels = cylinderModels;
	}

	private void createSphereModels(ModelBuilder modelBuilder, Lattice lattice, Motif motif) {
		ColouredSphere[] spheres = motif.getSpheres();
		// Sphere size is proportional to the shortest side. With a shortest side of 4 and a sphere
		// radius value of 0.5, the width, height and depth passed to createSphere are each 2.
		int shortestSide = Math.min(Math.min(lattice.getA(), lattice.getB()), lattice.getC());

		// Sized to the motif's sphere count. A sphere equal to an earlier key replaces that entry.
		ObjectMap<ColouredSphere, Model> sphereModels = new ObjectMap<ColouredSphere, Model>(spheres.length);
		for (int i = 0; i < spheres.length; i++) {

			// Each sphere is built with 20 by 20 divisions and its own material made from its
			// colour.
			Model model = modelBuilder.createSphere(shortestSide * spheres[i].getRadius(),
					shortestSide * spheres[i].getRadius(), shortestSide * spheres[i].getRadius(), 20, 20,
					new Material(ColorAttribute.createDiffuse(ColorAdapter.toLibgdxColor(spheres[i].getColour()))),
					Usage.Position | Usage.Normal);
			sphereModels.put(spheres[i], model);
		}

		this.sphereModels = sphereModels;

	}

	/**
	 * createCrystal must have run at least once, otherwise both fields are still null. Both are
	 * emptied, so a second call releases nothing twice.
	 */
	public void dispose() {
		for (Model model : sphereModels.values()) {
			model.dispose();
		}
		// Clearing keeps the map non-null, so the next createCrystal still calls dispose(), which
		// then finds nothing left to free.
		sphereModels.clear();
		for (Model model : cylinderModels) {
			model.dispose();
		}
		cylinderModels.clear();
	}
}
