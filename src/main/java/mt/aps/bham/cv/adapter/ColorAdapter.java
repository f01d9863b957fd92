package mt.aps.bham.cv.adapter;

import com.badlogic.gdx.graphics.Color;

import mt.aps.bham.cv.model.Colour;

/**
 * Turns the model's 0-255 colours into libGDX colours.
 */
public class ColorAdapter {

	/**
	 * Each channel is divided by 255, so 255 becomes 1.0.
	 */
	public static Color toLibgdxColor(Colour colour) {
		return new Color(colour.getR() / 255f, colour.getG() / 255f, colour.getB() / 255f, colour.getA() / 255f);
	}
}
