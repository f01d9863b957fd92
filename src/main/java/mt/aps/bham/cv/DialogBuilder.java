/*
 * Builds a one-button alert Dialog from the shared SkinManager.SKIN, which must already be loaded.
 * A centered title label fills the first row of the content table and a wrapped content label
 * fills the second, so the content label is child index 1. Padding and button width scale with
 * width: for width 960, the padding is 40 and the button is 192 wide.
 */
package mt.aps.bham.cv;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

/**
 * Builder class to create similar alert Dialog objects
 *
 */
public class DialogBuilder {

	public static Dialog createAlertDialog(String title, String titleFontname, Color titleColour, String content, String contentFontname, Color contentColour
			, String btnString, float width) {
		//create visible objects
		Label lblTitle = new Label(title, SkinManager.SKIN, titleFontname, titleColour);
		lblTitle.setAlignment(Align.center);
		
		Label lblContent = new Label(content, SkinManager.SKIN, contentFontname, contentColour);
		lblContent.setWrap(true);
		lblContent.setAlignment(Align.left);
		
		TextButton btnOk = new TextButton(btnString, SkinManager.SKIN, SkinManager.TEXT_BUTTON_CALIBRI_48);
		
		Dialog dialog = new Dialog("", SkinManager.SKIN, "dialog");
		dialog.pad(width / 24);
		
		dialog.button(btnOk);
		dialog.getButtonTable().getCell(btnOk).width(width / 5);
		
		dialog.getContentTable().add(lblTitle).width(width);
		dialog.getContentTable().row();
		dialog.getContentTable().add(lblContent).width(width);
		
		// Forces layout now so the dialog has its sizes before it is first shown.
		dialog.invalidateHierarchy();
	    dialog.invalidate();
	    dialog.layout();
		
		return dialog;
	}
}
