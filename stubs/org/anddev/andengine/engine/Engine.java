// Stand-in for AndEngine GLES1 (not the real engine): holds the scene and the books of loaded
// textures and fonts; BaseGameActivity feeds it touches and updates. Nothing is drawn.
package org.anddev.andengine.engine;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final ArrayList<TouchEvent> mPendingTouchEvents = new ArrayList<TouchEvent>();
	private Scene mScene;

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	/** A touch on the content view, in screen pixels; queued for the next update if so set. */
	public boolean onTouch(final MotionEvent pMotionEvent) {
		// Raw screen pixels go to the scene as they are, unlike AndEngine's Engine, which first
		// maps a touch through the camera.
		final TouchEvent touchEvent = new TouchEvent(pMotionEvent.getActionMasked(),
				pMotionEvent.getRawX(), pMotionEvent.getRawY());
		if (mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
			mPendingTouchEvents.add(touchEvent);
		} else {
			handleTouch(touchEvent);
		}
		return true;
	}

	public void onUpdate(final float pSecondsElapsed) {
		final ArrayList<TouchEvent> touchEvents = new ArrayList<TouchEvent>(mPendingTouchEvents);
		mPendingTouchEvents.clear();
		for (final TouchEvent touchEvent : touchEvents) {
			handleTouch(touchEvent);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}

	private void handleTouch(final TouchEvent pTouchEvent) {
		if (mScene != null) {
			mScene.onSceneTouchEvent(pTouchEvent);
		}
	}
}
