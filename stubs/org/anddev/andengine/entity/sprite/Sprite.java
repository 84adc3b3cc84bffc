// Stand-in for AndEngine GLES1 (not the real engine): an entity with a size (its region's, or as
// given) that can be a touch area. Nothing is drawn.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Entity {

	private final float mWidth;
	private final float mHeight;
	private final TextureRegion mTextureRegion;

	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final TextureRegion pTextureRegion) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		mTextureRegion = pTextureRegion;
	}

	public TextureRegion getTextureRegion() {
		return mTextureRegion;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/**
	 * Whether the two bounds, as they stand turned and scaled, overlap; bounds that only touch do
	 * not. No edge of either may separate them.
	 */
	public boolean collidesWith(final Sprite pOther) {
		final float[][] shapes = { corners(), pOther.corners() };
		for (final float[] shape : shapes) {
			for (int e = 0; e < 4; e += 2) {
				final float ax = shape[e + 2] - shape[e], ay = shape[e + 3] - shape[e + 1];
				final float[] range = { Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE };
				for (int s = 0; s < 2; s++) {
					for (int i = 0; i < 8; i += 2) {
						final float p = shapes[s][i] * ax + shapes[s][i + 1] * ay;
						range[2 * s] = Math.min(range[2 * s], p);
						range[2 * s + 1] = Math.max(range[2 * s + 1], p);
					}
				}
				if (range[1] <= range[2] || range[3] <= range[0]) {
					return false;
				}
			}
		}
		return true;
	}

	/** Whether the bounds, as they stand turned and scaled, hold the point, edges included. */
	public boolean contains(final float pX, final float pY) {
		final float[] c = corners();
		for (int e = 0; e < 4; e += 2) {
			final float ax = c[e + 2] - c[e], ay = c[e + 3] - c[e + 1];
			final float p = pX * ax + pY * ay;
			if (p < c[e] * ax + c[e + 1] * ay || p > c[e + 2] * ax + c[e + 3] * ay) {
				return false;
			}
		}
		return true;
	}

	/** The four corners in turn, as x, y pairs: turned by the rotation and scaled, both about the centre. */
	private float[] corners() {
		final double angle = Math.toRadians(getRotation());
		final float cos = (float) Math.cos(angle) * mScale, sin = (float) Math.sin(angle) * mScale;
		final float centerX = getX() + mWidth / 2, centerY = getY() + mHeight / 2;
		final float[] corners = new float[8];
		for (int i = 0; i < 4; i++) {
			final float dx = (i == 1 || i == 2 ? mWidth : -mWidth) / 2, dy = (i < 2 ? -mHeight : mHeight) / 2;
			corners[2 * i] = centerX + dx * cos - dy * sin;
			corners[2 * i + 1] = centerY + dx * sin + dy * cos;
		}
		return corners;
	}

	/** Called with a touch that this area is offered; returns whether it takes it. */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}
}
