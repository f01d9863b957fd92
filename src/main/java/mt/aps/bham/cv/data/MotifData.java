/*
 * Maps motif identifiers to image paths and fully qualified class names, with a lookup from the
 * simple class name back to the enum constant.
 */
package mt.aps.bham.cv.data;

public class MotifData {
    /**
     * Scans the constants in declaration order with a case-sensitive match; no match returns null.
     */
    public static MotifType getMotifByClassName(String className) {
        for(MotifType motifType : MotifType.values()){
            if (motifType.getClassName().equals(className)) {
                return motifType;
            }
        }
        return null;
    }

    public enum MotifType {
        Motif1("Motif1", "images/motif1.png"),
        Motif2("Motif2", "images/motif2.png"),
        Motif3("Motif3", "images/motif3.png"),
        Motif4("Motif4", "images/motif4.png"),
        Motif5("Motif5", "images/motif5.png"),
        Motif6("Motif6", "images/motif6.png");

        private String typeClass;
        private String imgPath;

        MotifType(String typeClass, String imgPath) {
            this.typeClass = typeClass;
            this.imgPath = imgPath;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getClassName() {
            return typeClass;
        }

        /**
         * Prefixes the motif package, e.g. Motif3 gives mt.aps.bham.cv.model.motif.Motif3.
         */
        public String getFullClassPath() {
            return "mt.aps.bham.cv.model.motif." + typeClass;
        }
    }
}
