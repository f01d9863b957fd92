/*
 * Builds crystals from cubic and hexagonal lattices with each structure and Motif1, then counts
 * the atoms, contained atoms and edges per cylinder model that createAtomPoints gives. It also
 * checks that normalizeHexagonal and normalizeMonoclinic move the odd angle into gamma and that a
 * second call changes nothing.
 */
package mt.aps.bham.cv.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import mt.aps.bham.cv.data.SystemData;
import mt.aps.bham.cv.data.SystemData.SystemType;
import mt.aps.bham.cv.model.motif.Motif;
import mt.aps.bham.cv.model.motif.Motif1;
import mt.aps.bham.cv.model.structure.BaseCentered;
import mt.aps.bham.cv.model.structure.BodyCentered;
import mt.aps.bham.cv.model.structure.FaceCentered;
import mt.aps.bham.cv.model.structure.Primitive;
import mt.aps.bham.cv.model.structure.Structure;

public class LatticeTest {

	/** Joins lattice, structure and motif in the order that InputParamsScreen does. */
	private static Crystal crystal(Lattice lattice, Class<? extends Structure> structure) throws Exception {
		Crystal crystal = new Crystal();
		// The structure is made through its constructor that takes a Lattice and must be set
		// before createAtomPoints, which calls it.
		lattice.setStructure(structure.getConstructor(Lattice.class).newInstance(lattice));
		crystal.setLattice(lattice);
		crystal.setMotif(new Motif1(crystal));
		return crystal;
	}

	/** Atoms, contained atoms and edges of each cylinder index 0 to 5. */
	private static List<Integer> count(Class<? extends Structure> structure, Lattice lattice, boolean showHexaGrid) throws Exception {
		Crystal crystal = crystal(lattice, structure);
		lattice.createAtomPoints(crystal.getMotif(), showHexaGrid, true);
		// Slot 0 is all atoms, slot 1 the contained ones, and slots 2 to 7 the edges of cylinder
		// models 0 to 5.
		Integer[] counts = {lattice.getAtomPoints().size(), 0, 0, 0, 0, 0, 0, 0};
		for (Atom atom : lattice.getAtomPoints()) {
			if (atom.isContained()) counts[1]++;
			for (LatticeEdge edge : atom.getEdges()) {
				if (edge != null) counts[2 + edge.getCylinderIndex()]++;
			}
		}
		return Arrays.asList(counts);
	}

	private static Lattice cubic(int size) {
		Lattice lattice = new Lattice(4, 4, 4, 90, 90, 90);
		lattice.setSize(size);
		return lattice;
	}

	@Test
	public void createAtomPointsGivesTheStructuresAtoms() throws Exception {
		// At size 1 a primitive cell has 8 corners; body-centred adds 1 (9), base-centred 2 (10)
		// and face-centred 6 (14), with 4 edges along each axis.
		assertEquals(Arrays.asList(8, 8, 4, 4, 4, 0, 0, 0), count(Primitive.class, cubic(1), false));
		assertEquals(Arrays.asList(9, 9, 4, 4, 4, 0, 0, 0), count(BodyCentered.class, cubic(1), false));
		assertEquals(Arrays.asList(10, 10, 4, 4, 4, 0, 0, 0), count(BaseCentered.class, cubic(1), false));
		assertEquals(Arrays.asList(14, 14, 4, 4, 4, 0, 0, 0), count(FaceCentered.class, cubic(1), false));
		// Size 2 gives 3 x 3 x 3 = 27 points and 3 x 3 lines of 2 edges = 18 edges per axis.
		assertEquals(Arrays.asList(27, 27, 18, 18, 18, 0, 0, 0), count(Primitive.class, cubic(2), false));

		Lattice centred = cubic(1);
		count(BodyCentered.class, centred, false);
		// Index 8 is the first atom after the 8 corners, as createAtomPoints puts corner and edge
		// atoms first; the centre is half of 4 on each axis.
		Point centre = centred.getAtomPoints().get(8).getPoint();
		assertTrue(centre.equals(2, 2, 2));

		// A sphere half a cell below the lattice point lies below the ab plane.
		Lattice below = cubic(1);
		Crystal crystal = crystal(below, Primitive.class);
		below.createAtomPoints(new Motif(crystal) {
			{
				setSpheres(new ColouredSphere[] {new ColouredSphere(new Point(0, 0, -0.5f), 0.2f, Colour.RED)});
			}
		}, false, true);
		// A fraction of -0.5 of the length 4 places the atom at z = -2.
		assertEquals(-2f, below.getAtomPoints().get(0).getPoint().getZ(), 1e-4f);
	}

	@Test
	public void hexaGridEdgesStartAtSizeTwo() throws Exception {
		Lattice hexagonal = new Lattice(SystemType.Hexagonal.getDefaultLattice());
		// At size 1 the grid flag changes nothing.
		assertEquals(count(Primitive.class, hexagonal, false), count(Primitive.class, hexagonal, true));
		hexagonal.setSize(2);
		List<Integer> grid = count(Primitive.class, hexagonal, true);
		assertEquals(27, (int) grid.get(0));
		// Slot 4 is cylinder model 2, and slots 5 and 6 are models 3 and 4, the grid edges.
		assertEquals(18, (int) grid.get(4));
		assertTrue(grid.get(5) > 0 && grid.get(6) > 0);
	}

	private static List<Integer> params(Lattice lattice) {
		return Arrays.asList(lattice.getA(), lattice.getB(), lattice.getC(), lattice.getAlpha(), lattice.getBeta(), lattice.getGamma());
	}

	@Test
	public void normalizeHexagonalTurnsThe120DegreeAngleIntoGamma() {
		for (Lattice lattice : new Lattice[] {new Lattice(4, 6, 4, 90, 120, 90), new Lattice(6, 4, 4, 120, 90, 90),
				new Lattice(4, 4, 6, 90, 90, 120)}) {
			lattice.normalizeHexagonal();
			assertEquals(Arrays.asList(4, 4, 6, 90, 90, 120), params(lattice));
			// A second call leaves the lattice as it is.
			lattice.normalizeHexagonal();
			assertEquals(Arrays.asList(4, 4, 6, 90, 90, 120), params(lattice));
			assertEquals(SystemType.Hexagonal, SystemData.determineType(lattice));
		}
	}

	@Test
	public void normalizeMonoclinicTurnsTheOddAngleIntoGamma() {
		Lattice beta = new Lattice(3, 5, 6, 90, 60, 90);
		beta.normalizeMonoclinic();
		// Beta 60 is not 90, so b and c swap along with beta and gamma.
		assertEquals(Arrays.asList(3, 6, 5, 90, 90, 60), params(beta));
		beta.normalizeMonoclinic();
		assertEquals(Arrays.asList(3, 6, 5, 90, 90, 60), params(beta));

		Lattice alpha = new Lattice(5, 3, 6, 75, 90, 90);
		alpha.normalizeMonoclinic();
		// Alpha 75 is not 90, so a and c swap along with alpha and gamma.
		assertEquals(Arrays.asList(6, 3, 5, 90, 90, 75), params(alpha));

		Lattice gamma = new Lattice(SystemType.Monoclinic.getDefaultLattice());
		gamma.normalizeMonoclinic();
		// The default already has its odd angle in gamma and stays unchanged.
		assertEquals(Arrays.asList(3, 5, 6, 90, 90, 60), params(gamma));
	}
}
