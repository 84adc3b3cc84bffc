// Stand-in for AndEngine GLES1 (not the real engine): the options BaseGameActivity applies to the
// window, and the touch options.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {

	public enum ScreenOrientation {
		PORTRAIT
	}

	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final TouchOptions mTouchOptions = new TouchOptions();

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		// The policy and camera are dropped here, while AndEngine's EngineOptions keeps both.
		mFullscreen = pFullscreen;
		mScreenOrientation = pScreenOrientation;
	}

	public boolean isFullscreen() {
		return mFullscreen;
	}

	public ScreenOrientation getScreenOrientation() {
		return mScreenOrientation;
	}

	public TouchOptions getTouchOptions() {
		return mTouchOptions;
	}
}
