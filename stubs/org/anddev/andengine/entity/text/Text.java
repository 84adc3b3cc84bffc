// Stand-in for AndEngine GLES1 (not the real engine): a text entity. Nothing is drawn.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;

public class Text extends Entity {

	protected String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY);
		mText = pText;
	}

	public String getText() {
		return mText;
	}
}
