// Stand-in for AndEngine GLES1 (not the real engine): a texture is only an entry in the engine's
// TextureManager books; no pixels are kept.
package org.anddev.andengine.opengl.texture;

public class Texture {

	/**
	 * Any size is accepted here, unlike AndEngine, which throws unless both sides are powers of
	 * two.
	 */
	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}
}
