/*
 * Checks SystemData.determineType on each system's own default and on hand-made lattices, covering
 * turned forms that must still match and near misses that must give NoType.
 */
package mt.aps.bham.cv.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import mt.aps.bham.cv.data.SystemData.SystemType;
import mt.aps.bham.cv.model.Lattice;

public class SystemDataTest {

	private static SystemType type(int a, int b, int c, int alpha, int beta, int gamma) {
		return SystemData.determineType(new Lattice(a, b, c, alpha, beta, gamma));
	}

	@Test
	public void determineTypeCoversEachBranch() {
		// Each system's own default.
		for (SystemType system : SystemType.values()) {
			if (system != SystemType.NoType) {
				assertEquals(system, SystemData.determineType(system.getDefaultLattice()));
			}
		}

		// Tetragonal is found when the odd length is a or b; all angles at 60 give no type.
		assertEquals(SystemType.Tetragonal, type(6, 4, 4, 90, 90, 90));
		assertEquals(SystemType.Tetragonal, type(4, 6, 4, 90, 90, 90));
		assertEquals(SystemType.NoType, type(4, 4, 5, 60, 60, 60));

		// A 120 degree angle at beta or alpha counts as hexagonal, but 4, 4, 4 with gamma 120
		// fails since c equals a.
		assertEquals(SystemType.Hexagonal, type(4, 6, 4, 90, 120, 90));
		assertEquals(SystemType.Hexagonal, type(6, 4, 4, 120, 90, 90));
		assertEquals(SystemType.NoType, type(4, 4, 4, 90, 90, 120));

		// The odd angle may sit at beta or alpha; with a = b and gamma 60 there is no monoclinic.
		assertEquals(SystemType.Monoclinic, type(3, 5, 6, 90, 60, 90));
		assertEquals(SystemType.Monoclinic, type(3, 5, 6, 75, 90, 90));
		assertEquals(SystemType.NoType, type(3, 3, 6, 90, 90, 60));

		assertEquals(SystemType.NoType, type(3, 5, 6, 105, 75, 75));
		assertEquals(SystemType.NoType, type(3, 3, 6, 105, 75, 60));
	}
}
