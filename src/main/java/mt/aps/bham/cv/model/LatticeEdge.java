package mt.aps.bham.cv.model;

/**
 * A cell edge drawn as a cylinder from an atom's point. The rotations are in radians, and the
 * cylinder index picks one of the six models that CrystalModelBuilder creates, which also sets
 * the drawn length, so the length given here is not kept.
 */
public class LatticeEdge {

	private Point point;
	private float rotateX;
	private float rotateY;
	private float rotateZ;
	private float translateX;
	private float translateY;
	private float translateZ;
	private int cylinderIndex;

	public LatticeEdge(Point point, float length, float rotateX, float rotateY, float rotateZ,
			float translateX, float translateY, float translateZ, int cylinderIndex) {
		this.point = point;
		this.rotateX = rotateX;
		this.rotateY = rotateY;
		this.rotateZ = rotateZ;
		this.translateX = translateX;
		this.translateY = translateY;
		this.translateZ = translateZ;
		this.cylinderIndex = cylinderIndex;
	}

	public Point getPoint() {
		return point;
	}

	public float getRotateX() {
		return rotateX;
	}

	public float getRotateY() {
		return rotateY;
	}

	public float getRotateZ() {
		return rotateZ;
	}

	public float getTranslateX() {
		return translateX;
	}

	public float getTranslateY() {
		return translateY;
	}

	public float getTranslateZ() {
		return translateZ;
	}

	public int getCylinderIndex() {
		return cylinderIndex;
	}
}
