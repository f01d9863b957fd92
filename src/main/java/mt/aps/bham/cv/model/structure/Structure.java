/*
 * Builds the atoms of a finite block of lattice cells, with one Atom for each motif sphere at each
 * point of a count × count × count grid, where count is the lattice size plus one.
 * createCornerEdgeAtoms turns the lattice lengths and angles into Cartesian lattice vectors and
 * walks the grid. For each atom it asks createAtomCenter for the sphere position and isContained
 * whether the sphere lies inside the block. It then calls one of the two edge builders, chosen by
 * showHexaGrid. The lattice passed to the constructor is the only state, and every method reads it
 * afresh, while subclasses add any further atoms through createOtherAtoms.
 */
package mt.aps.bham.cv.model.structure;

import java.util.ArrayList;
import java.util.List;

import mt.aps.bham.cv.data.SystemData;
import mt.aps.bham.cv.model.Atom;
import mt.aps.bham.cv.model.ColouredSphere;
import mt.aps.bham.cv.model.Lattice;
import mt.aps.bham.cv.model.LatticeEdge;
import mt.aps.bham.cv.model.Point;
import mt.aps.bham.cv.model.motif.Motif;

public abstract class Structure
{
    /**
     * Supplies the lengths, angles and grid size to every method; nothing here checks it for null.
     */
    protected Lattice lattice;

    /**
     * Constructor
     *
     * @param lattice the lattice to use
     */
    public Structure(Lattice lattice)
    {
        this.lattice = lattice;
    }

    /**
     * Create the corner and edge atoms of the structure
     *
     * @param motif        the motif
     * @param showHexaGrid a boolean indicating if the hexagonal grid should be displayed
     * @param isReScale    a boolean indicating whether the application has force a re-scale or not
     * @return a list of the corner and edge atoms
     */
    public List<Atom> createCornerEdgeAtoms(Motif motif, final boolean showHexaGrid, final boolean isReScale)
    {
        float a = lattice.getA();
        float b = lattice.getB();
        float c = lattice.getC();
        // Converted to radians because the Math trigonometric methods take radians.
        float alpha = (float) Math.toRadians(lattice.getAlpha());
        float beta = (float) Math.toRadians(lattice.getBeta());
        float gamma = (float) Math.toRadians(lattice.getGamma());
        int size = lattice.getSize();
        // Points per axis: a size of 2 gives indices 0, 1 and 2.
        int count = size + 1;
        ColouredSphere[] spheres = motif.getSpheres();

        // Pre-sizes the list for every grid point times every sphere, e.g. count 3 with 2 spheres
        // gives 27 × 2 = 54.
        List<Atom> cornerEdgeAtoms = new ArrayList<Atom>((int) Math.pow(count, 3) * spheres.length);

        // Cartesian components of the three lattice vectors
        float ix = a;
        float iy = 0;
        float iz = 0;
        float jx = (float) (b * Math.cos(gamma));
        float jy = (float) (b * Math.sin(gamma));
        float jz = 0;
        float kx;
        float ky;
        float kz;
        kx = (float) (c * Math.cos(beta));
        // The components of k satisfy k·a = a·c·cos(beta) and k·b = b·c·cos(alpha), and kz takes
        // whatever length remains so that |k| = c; with all angles at 90° this gives k = (0, 0,
        // c).
        ky = (float) ((c * ((Math.cos(alpha)) - (Math.cos(beta) * Math.cos(gamma))) / Math.sin(gamma)));
        kz = (float) Math.sqrt(Math.pow(c, 2) - Math.pow(kx, 2) - Math.pow(ky, 2));

        // delta is the elevation of k above the ab plane, and theta is its direction within that
        // plane; asin only returns angles up to 90°, so when beta is obtuse (kx negative) theta is
        // reflected to π − theta.
        float delta = (float) Math.asin(kz / c);
        float theta = (float) Math.asin(ky / Math.sqrt((Math.pow(kx, 2) + Math.pow(ky, 2))));
        if (beta > Math.PI / 2)
        {
            theta = (float) (Math.PI - theta);
        }

        // The loops run one layer beyond each side of the grid; isIncluded keeps
        // only the lattice points inside it.
        for (int x = -1; x < count + 1; x++)
        {
            for (int y = -1; y < count + 1; y++)
            {
                for (int z = -1; z < count + 1; z++)
                {
                    // Lattice point = x·a + y·b + z·c in Cartesian space.
                    Point latticePoint = new Point((x * ix) + (y * jx) + (z * kx),
                            (x * iy) + (y * jy) + (z * ky),
                            (x * iz) + (y * jz) + (z * kz));

                    for (int i = 0; i < spheres.length; i++)
                    {
                        if(isIncluded(x,y,z,spheres[i],count))
                        {
                          Point atomCenter = createAtomCenter(spheres[i], latticePoint, isReScale);

                          // The atom is kept even when not contained; the flag alone records
                          // whether it lies outside the block.
                          boolean isContained = isContained(x,y,z,spheres[i],count);
    
                          LatticeEdge[] edges;
                          if (showHexaGrid)
                          {
                              edges = createEdgesWithHexaGridAtPoint(x,y,z,spheres[i],count,delta,theta,atomCenter);
                          }
                          else
                          {
                              edges = createEdgesAtPoint(x,y,z,spheres[i],count,delta,theta,atomCenter);
                          }

                          Atom atom = new Atom(atomCenter, isContained, edges, spheres[i]);
                          cornerEdgeAtoms.add(atom);
                        }
                    }
                }
            }
        }

        return cornerEdgeAtoms;
    }

    /**
     * Treats the sphere centre as fractional coordinates: each is scaled by a cell length and then
     * passed through the same vector transform as the lattice, using the current angles. With
     * isReScale the current lengths are used; otherwise the lengths come from the default lattice
     * of the type that SystemData.determineType assigns, so the motif keeps its default size.
     * Example: centre (0.5, 0.5, 0.5) in a cubic cell with a = b = c = 2 offsets the lattice point
     * by (1, 1, 1).
     */
    Point createAtomCenter(ColouredSphere sphere, Point latticePoint, final boolean isReScale)
    {
        float x;
        float y;
        float z;

        if (isReScale)
        {
            x = (sphere.getCenter().getX() * lattice.getA());
            y = (sphere.getCenter().getY() * lattice.getB());
            z = (sphere.getCenter().getZ() * lattice.getC());
        }
        else
        {
            Lattice defaultLattice = SystemData.determineType(lattice).getDefaultLattice();
            x = (sphere.getCenter().getX() * defaultLattice.getA());
            y = (sphere.getCenter().getY() * defaultLattice.getB());
            z = (sphere.getCenter().getZ() * defaultLattice.getC());
        }

        float alpha = (float) Math.toRadians(lattice.getAlpha());
        float beta = (float) Math.toRadians(lattice.getBeta());
        float gamma = (float) Math.toRadians(lattice.getGamma());

        float ix = x;
        float iy = 0;
        float iz = 0;
        float jx = (float) (y * Math.cos(gamma));
        float jy = (float) (y * Math.sin(gamma));
        float jz = 0;
        float kx, ky, kz;
        kx = (float) (z * Math.cos(beta));
        ky = (float) ((z * ((Math.cos(alpha)) - (Math.cos(beta) * Math.cos(gamma))) / Math.sin(gamma)));
        // The root has the sign of z, so a negative offset lies below the ab plane.
        kz = (float) (Math.signum(z) * Math.sqrt(Math.pow(z, 2) - Math.pow(kx, 2) - Math.pow(ky, 2)));

        Point atomCenter =
            new Point(latticePoint.getX() + ix + jx + kx,
                latticePoint.getY() + iy + jy + ky,
                latticePoint.getZ() + iz + jz + kz);

        return atomCenter;
    }

    /**
     * Only a sphere centred at the origin, i.e. the atom sitting on the lattice point, gets edges;
     * any other sphere returns three nulls. Each edge runs towards the next point along one axis,
     * so it is left out on the last layer of that axis. For count 3, i = 2 gives no a edge. The
     * three edges differ in length (a, b, c), in the angles passed (0; gamma; -delta and theta),
     * and in the final argument (0, 1, 2).
     */
    private LatticeEdge[] createEdgesAtPoint(final int i, final int j, final int k,
                                             final ColouredSphere sphere, final int count,
                                             final float delta,
                                             final float theta, final Point atomCenter)
    {
        float a = lattice.getA();
        float b = lattice.getB();
        float c = lattice.getC();
        float gamma = (float) Math.toRadians(lattice.getGamma());

        LatticeEdge[] edges = new LatticeEdge[3];
        if (sphere.getCenter().equals(0, 0, 0))
        {
            if (i != count - 1)
            {
                edges[0] = new LatticeEdge(atomCenter, a, 0, 0, 0, a / 2, 0, 0, 0);
            }
            if (j != count - 1)
            {
                edges[1] = new LatticeEdge(atomCenter, b, 0, 0, gamma, b / 2, 0, 0, 1);
            }
            if (k != count - 1)
            {
                edges[2] = new LatticeEdge(atomCenter, c, 0, -delta, theta, c / 2, 0, 0, 2);
            }
        }

        return edges;
    }

    /**
     * Variant of createEdgesAtPoint for grids of 3, 4 or 5 points per axis. Depending on where (i,
     * j) lies relative to the diagonal, it passes 3 or 4 instead of 0 or 1 as the final argument
     * of the a and b edges. It may also add a fourth edge, of length a, at 60° in the ab plane. A
     * count of 2 defers to the plain builder, and any count above 5 yields four nulls.
     */
    private LatticeEdge[] createEdgesWithHexaGridAtPoint(final int i, final int j, final int k,
                                                         final ColouredSphere sphere, final int count,
                                                         final float delta,
                                                         final float theta, final Point atomCenter)
    {
        // A single cell has no interior points, so it needs no diagonal handling.
        if (count == 2)
        {
            return createEdgesAtPoint(i,j,k,sphere,count,delta,theta,atomCenter);
        }

        float a = lattice.getA();
        float b = lattice.getB();
        float c = lattice.getC();
        float gamma = (float) Math.toRadians(lattice.getGamma());

        LatticeEdge[] edges = new LatticeEdge[4];

        if (count == 3)
        {
            if (sphere.getCenter().equals(0, 0, 0))
            {
                if (i != count - 1)
                {
                    // For count 3, (0,0) and (0,1) take 3, while (1,0) keeps 0.
                    if (i != j && i != j - 1)
                    {
                        edges[0] = new LatticeEdge(atomCenter, a, 0, 0, 0, a / 2, 0, 0, 0);
                    }
                    else
                    {
                        edges[0] = new LatticeEdge(atomCenter, a, 0, 0, 0, a / 2, 0, 0, 3);
                    }
                }
                if (j != count - 1)
                {
                    // Mirrors the a-edge rule with i and j swapped, so (1,0) takes 4 and (0,1)
                    // keeps 1.
                    if (j != i && j != i - 1)
                    {
                        edges[1] = new LatticeEdge(atomCenter, b, 0, 0, gamma, b / 2, 0, 0, 1);
                    }
                    else
                    {
                        edges[1] = new LatticeEdge(atomCenter, b, 0, 0, gamma, b / 2, 0, 0, 4);
                    }
                }
                if (k != count - 1)
                {
                    edges[2] = new LatticeEdge(atomCenter, c, 0, -delta, theta, c / 2, 0, 0, 2);
                }

                // add edge at 60 degrees: 
                if ((i == j && i != count - 1) || (i == j - 1 && j != count - 1) ||
                        (j == i - 1 && i != count - 1))
                {
                    edges[3] = new LatticeEdge(atomCenter, a, 0, 0, (float) Math.toRadians(60), a / 2, 0, 0, 3);
                }
            }
        }

        if (count == 4)
        {
            if (sphere.getCenter().equals(0, 0, 0))
            {
                if (i != count - 1)
                {
                    // For count 4, the tag 3 applies on the diagonal for i of 0 or 1, or just
                    // above it while j stays below 3.
                    if ((i == j && i < count - 2) || (i == j - 1 && j < count - 1))
                    {
                        edges[0] = new LatticeEdge(atomCenter, a, 0, 0, 0, a / 2, 0, 0, 3);
                    }
                    else
                    {
                        edges[0] = new LatticeEdge(atomCenter, a, 0, 0, 0, a / 2, 0, 0, 0);
                    }
                }
                if (j != count - 1)
                {
                    if ((j == i && j < count - 2) || (j == i - 1 && i < count - 1))
                    {
                        edges[1] = new LatticeEdge(atomCenter, b, 0, 0, gamma, b / 2, 0, 0, 4);
                    }
                    else
                    {
                        edges[1] = new LatticeEdge(atomCenter, b, 0, 0, gamma, b / 2, 0, 0, 1);
                    }
                }
                if (k != count - 1)
                {
                    edges[2] = new LatticeEdge(atomCenter, c, 0, -delta, theta, c / 2, 0, 0, 2);
                }

                // add edge at 60 degrees: 
                if ((i == j && i < count - 2) || (i == j - 1 && j < count - 2) ||
                        (j == i - 1 && i < count - 2))
                {
                    edges[3] = new LatticeEdge(atomCenter, a, 0, 0, (float) Math.toRadians(60), a / 2, 0, 0, 3);
                }
            }
        }

        if (count == 5)
        {
            if (sphere.getCenter().equals(0, 0, 0))
            {
                if (i != count - 1)
                {
                    // For count 5, every diagonal point qualifies, as do points next to the
                    // diagonal within range, plus the pair (2,4).
                    if (i == j ||
                            (i == j - 1 && j < count - 1) || (i == j + 1 && j > 0) ||
                            (i == j - 2 && i == 2))
                    {
                        edges[0] = new LatticeEdge(atomCenter, a, 0, 0, 0, a / 2, 0, 0, 3);
                    }
                    else
                    {
                        edges[0] = new LatticeEdge(atomCenter, a, 0, 0, 0, a / 2, 0, 0, 0);
                    }
                }
                if (j != count - 1)
                {
                    if (j == i ||
                            (j == i - 1 && i < count - 1) || (j == i + 1 && i > 0) ||
                            (j == i - 2 && j == 2))
                    {
                        edges[1] = new LatticeEdge(atomCenter, b, 0, 0, gamma, b / 2, 0, 0, 4);
                    }
                    else
                    {
                        edges[1] = new LatticeEdge(atomCenter, b, 0, 0, gamma, b / 2, 0, 0, 1);
                    }
                }
                if (k != count - 1)
                {
                    edges[2] = new LatticeEdge(atomCenter, c, 0, -delta, theta, c / 2, 0, 0, 2);
                }

                // add edge at 60 degrees: 
                if ((i == j && i < count - 2) || (i == j - 1 && j < count - 1) ||
                        (j == i - 1 && i < count - 1) ||
                        (j == i - 2 && i == 3) || (i == j - 2 && j == 3))
                {
                    edges[3] = new LatticeEdge(atomCenter, a, 0, 0, (float) Math.toRadians(60), a / 2, 0, 0, 3);
                }
            }
        }

        return edges;
    }

    /**
     * True only when all three indices fall in 0 to count − 1, which keeps the extra layer walked
     * by the outer loops out of the result.
     */
    private boolean isIncluded(final int x, final int y, final int z, final ColouredSphere sphere, final int count)
    {
        return ((x >= 0 && x < count) && (y >= 0 && y < count) && (z >= 0 && z < count));
    }

    /**
     * Along each axis, interior layers always count as inside. On the first layer the sphere's
     * fractional coordinate must be ≥ 0, and on the last it must be ≤ 0, so that the sphere does
     * not sit past the block face. Example: count 3, x = 2 and centre x = 0.5 gives false. Origin
     * spheres always count as inside, and with count 1 every sphere does as well.
     */
    private boolean isContained(final int x, final int y, final int z, final ColouredSphere sphere, final int count)
    {
        boolean isContainedX = (x == 0 && sphere.getCenter().getX() >= 0) || (x > 0 && x < count - 1) ||
            (x == count - 1 && sphere.getCenter().getX() <= 0);
        boolean isContainedY = (y == 0 && sphere.getCenter().getY() >= 0) || (y > 0 && y < count - 1) ||
            (y == count - 1 && sphere.getCenter().getY() <= 0);
        boolean isContainedZ = (z == 0 && sphere.getCenter().getZ() >= 0) || (z > 0 && z < count - 1) ||
            (z == count - 1 && sphere.getCenter().getZ() <= 0);

        return sphere.getCenter().equals(0, 0, 0) || (isContainedX && isContainedY && isContainedZ);
    }

    /**
     * Create the edge or core atoms depending on the actual structure
     *
     * @param motif        the motif
     * @param showHexaGrid a boolean indicating if the hexagonal grid should be displayed
     * @param isReScale    a boolean indicating whether the application has force a re-scale or not
     * @return a list of the other atoms of the structure
     */
    public abstract List<Atom> createOtherAtoms(Motif motif, boolean showHexaGrid, boolean isReScale);
}
