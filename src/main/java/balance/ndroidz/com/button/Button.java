/*
 * Wraps an AnimatedSprite whose tiled texture each subclass picks through loadTexture. The
 * constructor builds the sprite, attaches it to the scene's pause-menu layer and registers it as a
 * touch area, so the button works as soon as it exists. Touches switch between tile 1 while
 * pressed and tile 0 when released unless setButtonChange(false) was called. Every release plays
 * the tap sound, and a press followed by a release calls onClick. unload reverses the attach and
 * the registration.
 */
package balance.ndroidz.com.button;

import balance.ndroidz.com.core.SoundManager;
import balance.ndroidz.com.core.TextureManager;
import balance.ndroidz.com.util.Constants;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class Button {
	private boolean down;
	protected AnimatedSprite mSprite;
	private boolean up;
	/**
	 * Starts true, so the pressed tile shows unless a caller turns it off.
	 */
	private boolean buttonchange = true;
	protected Scene scene;
	protected TextureManager textureManager;
	protected float x;
	protected float y;
	protected SoundManager soungManager;

	public Button(Scene scene, float x, float y) {
		this.scene = scene;
		textureManager = TextureManager.getInstance();
		this.x = x;
		this.y = y;
		soungManager = SoundManager.getInstance();
		// Runs last because loadTexture reads textureManager and the sprite needs x and y;
		// subclass fields are still unset here.
		init();
	}

	private void init() {
		mSprite = new AnimatedSprite(x, y, loadTexture()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (buttonchange)
						mSprite.setCurrentTileIndex(1);
					down = true;
					up = false;
				}
				// A release plays the sound even with no earlier press on this sprite, e.g. a drag
				// that ends here, but then no click follows.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (buttonchange)
						mSprite.setCurrentTileIndex(0);
					playSound();
					up = true;
				}
				// a click needs both a press and a release on the sprite
				if (up & down) {
					// Flags reset after a click, and a press clears an earlier release, so a press
					// without a release stays armed for a later release.
					onClick();
					down = false;
					up = false;
				}
				// Each touch on the sprite is reported as handled.
				return true;
			}
		};
		// The scene must already hold a child at LAYER_PAUSE_MENU.
		scene.getChild(Constants.LAYER_PAUSE_MENU).attachChild(mSprite);
		scene.registerTouchArea(mSprite);
	}

	public void playSound() {
		soungManager.playSound(SoundManager.SOUND_TAP);
	}

	public AnimatedSprite getSprite() {
		return mSprite;
	}

	public void unload() {
		if (mSprite != null) {
			scene.getChild(Constants.LAYER_PAUSE_MENU).detachChild(mSprite);
			scene.unregisterTouchArea(mSprite);
		}
	}

	/**
	 * With false the tile stays fixed while sound and clicks still work.
	 */
	public void setButtonChange(boolean state) {
		buttonchange = state;
	}

	protected abstract TiledTextureRegion loadTexture();

	public abstract void onClick();

}
