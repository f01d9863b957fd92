/*
 * Lists the four lattice structures, each with a display name and the simple name of its model
 * class, plus fixed structure sets that SystemData attaches to each lattice system.
 */
package mt.aps.bham.cv.data;

public class StructureData {
    public enum StructType {
        Primitive("Primitive", "Primitive"),
        BodyCentered("Body Centered", "BodyCentered"),
        BaseCentered("Base Centered", "BaseCentered"),
        FaceCentered("Face Centered", "FaceCentered");

        private final String name;
        private final String structClass;

        StructType(String name, String structClass) {
            this.name = name;
            this.structClass = structClass;
        }

        /**
         * e.g. BodyCentered gives mt.aps.bham.cv.model.structure.BodyCentered.
         */
        public String getStructureClassName() {
            return "mt.aps.bham.cv.model.structure." + structClass;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Package-private so SystemData's system constants can reference these sets.
     */
    static final StructType[] P = {StructType.Primitive};
    static final StructType[] P_BODY_FACE = {StructType.Primitive, StructType.BodyCentered, StructType.FaceCentered};
    static final StructType[] P_BODY = {StructType.Primitive, StructType.BodyCentered};
    static final StructType[] P_BASE = {StructType.Primitive, StructType.BaseCentered};
    static final StructType[] P_BODY_BASE_FACE = {
            StructType.Primitive, StructType.BodyCentered, StructType.BaseCentered, StructType.FaceCentered
    };

    /**
     * Matches the display name, not the constant name, so "Body Centered" finds BodyCentered while
     * "BodyCentered" returns null, as does any unknown name.
     */
    public static StructType getStructTypeByName(String name) {
        for(StructType structType : StructType.values()){
            if (structType.name.equals(name)) {
                return structType;
            }
        }
        return null;
    }
}
