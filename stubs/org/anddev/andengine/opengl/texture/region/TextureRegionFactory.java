// Stand-in for AndEngine GLES1 (not the real engine): makes regions the size of their image: a
// drawable's bitmap or a texture source. Nothing is uploaded.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.source.ITextureSource;

public class TextureRegionFactory {

	private TextureRegionFactory() {
	}

	/**
	 * The texture and position are ignored in this stub, so nothing is placed on the texture;
	 * AndEngine adds the image to the texture at that position.
	 */
	public static TextureRegion createFromResource(final Texture pTexture, final Context pContext,
			final int pDrawableResourceID, final int pTexturePositionX, final int pTexturePositionY) {
		final BitmapFactory.Options bounds = decodeBounds(pContext, pDrawableResourceID);
		return new TextureRegion(bounds.outWidth, bounds.outHeight);
	}

	public static TiledTextureRegion createTiledFromResource(final Texture pTexture,
			final Context pContext, final int pDrawableResourceID, final int pTexturePositionX,
			final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options bounds = decodeBounds(pContext, pDrawableResourceID);
		return new TiledTextureRegion(bounds.outWidth, bounds.outHeight, pTileColumns, pTileRows);
	}

	/**
	 * The source's bitmap is never loaded in this stub, unlike AndEngine, which draws it into the
	 * texture.
	 */
	public static TextureRegion createFromSource(final Texture pTexture,
			final ITextureSource pTextureSource, final int pTexturePositionX,
			final int pTexturePositionY) {
		return new TextureRegion(pTextureSource.getWidth(), pTextureSource.getHeight());
	}

	private static BitmapFactory.Options decodeBounds(final Context pContext, final int pDrawableResourceID) {
		final BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(pContext.getResources(), pDrawableResourceID, bounds);
		return bounds;
	}
}
