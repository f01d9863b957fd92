/*
 * Pairs a lattice with a motif through plain setters; Motif2 and Motif5 read the lattice from it
 * while they are being constructed.
 */
package mt.aps.bham.cv.model;

import mt.aps.bham.cv.model.motif.Motif;

public class Crystal {

	private Lattice lattice;
	private Motif motif;

	public Lattice getLattice() {
		return lattice;
	}

	public void setLattice(Lattice lattice) {
		this.lattice = lattice;
	}

	public Motif getMotif() {
		return motif;
	}

	public void setMotif(Motif motif) {
		this.motif = motif;
	}
}
