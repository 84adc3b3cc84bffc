// Stand-in for AndEngine GLES1 (not the real engine): a plain book of the textures that are loaded.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {

	private final HashSet<Texture> mLoadedTextures = new HashSet<Texture>();

	public void loadTexture(final Texture pTexture) {
		mLoadedTextures.add(pTexture);
	}

	public void loadTextures(final Texture... pTextures) {
		for (final Texture texture : pTextures) {
			loadTexture(texture);
		}
	}

	public void unloadTexture(final Texture pTexture) {
		mLoadedTextures.remove(pTexture);
	}

	public void unloadTextures(final Texture... pTextures) {
		for (final Texture texture : pTextures) {
			unloadTexture(texture);
		}
	}
}
