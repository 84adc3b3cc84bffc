// Stand-in for AndEngine GLES1 (not the real engine): where a texture region's image comes from.
package org.anddev.andengine.opengl.texture.source;

import android.graphics.Bitmap;

public interface ITextureSource {

	int getWidth();

	int getHeight();

	Bitmap onLoadBitmap();
}
