// Stand-in for AndEngine GLES1 (not the real engine): a plain book of the fonts that are loaded.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {

	private final ArrayList<Font> mLoadedFonts = new ArrayList<Font>();

	public void loadFont(final Font pFont) {
		mLoadedFonts.add(pFont);
	}
}
