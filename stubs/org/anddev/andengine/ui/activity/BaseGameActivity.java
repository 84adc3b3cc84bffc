// Stand-in for AndEngine GLES1 (not the real engine): an Activity that loads the engine, its
// resources and scene, passes the content view's touches to the engine and, while resumed,
// updates the engine about 60 times a second on the main thread. Nothing is drawn.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;

public abstract class BaseGameActivity extends Activity {

	private static final long UPDATE_INTERVAL_MILLIS = 16;

	protected Engine mEngine;

	private final Handler mUpdateHandler = new Handler(Looper.getMainLooper());
	private long mLastUpdateMillis;

	/**
	 * Runs on the main thread, paced by postDelayed, where AndEngine steps its engine on its own
	 * update thread; each run passes the real seconds since the last, delays included.
	 */
	private final Runnable mUpdate = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			mEngine.onUpdate((now - mLastUpdateMillis) / 1000f);
			mLastUpdateMillis = now;
			mUpdateHandler.postDelayed(this, UPDATE_INTERVAL_MILLIS);
		}
	};

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public void onGameResumed() {
	}

	public void onGamePaused() {
	}

	public void onUnloadResources() {
	}

	public Engine getEngine() {
		return mEngine;
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onLoadEngine();
		applyEngineOptions(mEngine.getEngineOptions());
		// Resources and scene load in onCreate in this stub; AndEngine loads them on the first
		// resume with window focus.
		onLoadResources();
		mEngine.setScene(onLoadScene());
		setContentView(new View(this) {
			@Override
			public boolean onTouchEvent(final MotionEvent pMotionEvent) {
				return mEngine.onTouch(pMotionEvent);
			}
		});
		onLoadComplete();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLastUpdateMillis = SystemClock.uptimeMillis();
		mUpdateHandler.postDelayed(mUpdate, UPDATE_INTERVAL_MILLIS);
		onGameResumed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUpdateHandler.removeCallbacks(mUpdate);
		onGamePaused();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		onUnloadResources();
	}

	private void applyEngineOptions(final EngineOptions pEngineOptions) {
		if (pEngineOptions.isFullscreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (pEngineOptions.getScreenOrientation() == EngineOptions.ScreenOrientation.PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
