/*
 * Defines the lattice systems, each with a default lattice, the structures it offers and a
 * description, and classifies a lattice into one of them. determineType checks the angles first
 * and then the lengths, falling back to NoType when a lattice fits none of the patterns;
 * getSystemNames and getSystemTypeByName convert between constants and their display names.
 */
package mt.aps.bham.cv.data;

import mt.aps.bham.cv.model.Lattice;

public class SystemData {
    public enum SystemType {
        Cubic("Cubic", new Lattice(4,4,4,90,90,90), StructureData.P_BODY_FACE, "alpha = beta = gamma = 90\u00B0, a = b = c"),
        Tetragonal("Tetragonal", new Lattice(4,4,6,90,90,90), StructureData.P_BODY, "alpha = beta = gamma = 90\u00B0, a = b \u2260 c"),
        Orthohombic("Orthohombic", new Lattice(3,5, 6,90,90,90), StructureData.P_BODY_BASE_FACE, "alpha = beta = gamma = 90\u00B0, a \u2260 b \u2260 c"),
        Rhombohedral("Rhombohedral", new Lattice(4,4,4,60,60,60), StructureData.P,"alpha = beta = gamma \u2260 90\u00B0, a = b = c"),
        Hexagonal("Hexagonal", new Lattice(4,4,6, 90,90,120),StructureData.P, "alpha = beta = 90\u00B0, gamma = 120\u00B0, a = b \u2260 c"),
        Monoclinic("Monoclinic", new Lattice(3,5,6,90,90,60), StructureData.P_BASE, "alpha = beta = 90\u00B0 \u2260 gamma, a \u2260 b \u2260 c"),
        Trinlic("Trinlic", new Lattice(3,5,6,105,75,60), StructureData.P, "alpha \u2260 beta \u2260 gamma, a \u2260 b \u2260 c"),
        /**
         * Kept last because getSystemNames drops the final constant.
         */
        NoType("",new Lattice(4,4,4,90,90,90), StructureData.P, "");

        private final Lattice defaultLattice;
        private final StructureData.StructType[] selectableStruct;
        private final String desc;
        private final String name;

        SystemType(String name, Lattice lattice, StructureData.StructType[] selectableStruct, String desc) {
            this.defaultLattice = lattice;
            this.selectableStruct = selectableStruct;
            this.desc = desc;
            this.name = name;
        }

        /**
         * Maps each offered structure to its display name, e.g. Cubic gives Primitive, Body
         * Centered, Face Centered.
         */
        public String[] getSelectableStructNames() {
            String[] result = new String[selectableStruct.length];
            int index = 0;
            for (StructureData.StructType str : selectableStruct) {
                result[index] = str.toString();
                ++index;
            }
            return result;
        }

        public Lattice getDefaultLattice() {
            return defaultLattice;
        }

        /**
         * Returns the StructureData array itself, which other systems share, so writes to it
         * affect them too.
         */
        public StructureData.StructType[] getSelectableStruct() {
            return selectableStruct;
        }

        public String getDesc() {
            return desc;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static String[] getSystemNames() {
        // One shorter than the number of constants, so NoType, declared last, is left out and the
        // seven named systems remain.
        String[] result = new String[SystemType.values().length -1];

        for (int i = 0; i < result.length; i++) {
            result[i] = SystemType.values()[i].name;
        }
        return result;
    }

    public static SystemType getSystemTypeByName(String name) {
        for(SystemType systemType : SystemType.values()){
            if (systemType.name.equals(name)) {
                return systemType;
            }
        }
        return null;
    }

    public static SystemType determineType(final Lattice lattice) {
        int a = lattice.getA();
        int b = lattice.getB();
        int c = lattice.getC();

        int alpha = lattice.getAlpha();
        int beta = lattice.getBeta();
        int gamma = lattice.getGamma();

        // The branches are exclusive: a lattice that enters one and fails its length test goes
        // straight to NoType, e.g. all angles 60 with lengths 3, 4, 5.
        if ((alpha == beta && beta == gamma) && alpha == 90) {
            if (a == b && b == c)
                return SystemType.Cubic;
            else if ((a == b && b != c) || (a != b && b == c) || (a != b && a == c))
                return SystemType.Tetragonal;
            else if (a != b && b != c && a != c)
                return SystemType.Orthohombic;
        } else if ((alpha == beta && beta == gamma) && alpha != 90) {
            if (a == b && b == c)
                return SystemType.Rhombohedral;
        } else if ((alpha == beta && alpha == 90 && gamma == 120 && a == b && b != c) ||
                (alpha == gamma && alpha == 90 && beta == 120 && a == c && a != b) ||
                (beta == gamma && beta == 90 && alpha == 120 && b == c && a != b)) {
            return SystemType.Hexagonal;
        } else if ((alpha == beta && beta != gamma && alpha == 90) ||
                (alpha != beta && alpha == gamma && alpha == 90) ||
                (alpha != beta && beta == gamma && beta == 90)) {
            if (a != b && b != c && a != c)
                return SystemType.Monoclinic;
        } else {
            // No angle may be 90°, so angles 90, 100, 110 with lengths 3, 5, 6 reach this branch
            // and give NoType.
            if (alpha != beta && beta != gamma && alpha != gamma &&
                    alpha != 90 && beta != 90 && gamma != 90) {
                if (a != b && b != c && a != c)
                    return SystemType.Trinlic;
            }
        }
        return SystemType.NoType;
    }
}
