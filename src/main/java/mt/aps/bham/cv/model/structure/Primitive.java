/*
 * A structure that adds no atoms beyond the corner and edge atoms that Structure places, so its
 * lattice is drawn from those alone.
 */
package mt.aps.bham.cv.model.structure;

import java.util.ArrayList;
import java.util.List;

import mt.aps.bham.cv.model.Atom;
import mt.aps.bham.cv.model.Lattice;
import mt.aps.bham.cv.model.motif.Motif;

public class Primitive extends Structure
{
	public Primitive(Lattice lattice)
	{
		super(lattice);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Atom> createOtherAtoms(Motif motif, boolean showHexaGrid, boolean isReScale)
	{
		// An empty list rather than null, so callers can iterate over or append to the result
		// without a check.
		return new ArrayList<Atom>(0);
	}
}
