// Stand-in for AndEngine GLES1 (not the real engine): a root entity of layer entities that keeps
// the update handlers and the touch areas, and hands touches to the areas.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Sprite> mTouchAreas = new ArrayList<Sprite>();
	private boolean mIgnoreUpdate;
	private boolean mTouchAreaBindingEnabled;
	private Sprite mBoundTouchArea;

	public Scene(final int pLayerCount) {
		for (int i = 0; i < pLayerCount; i++) {
			attachChild(new Entity());
		}
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		mUpdateHandlers.clear();
	}

	public void registerTouchArea(final Sprite pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final Sprite pTouchArea) {
		mTouchAreas.remove(pTouchArea);
	}

	public void clearTouchAreas() {
		mTouchAreas.clear();
	}

	/** While set, neither the update handlers nor any entity modifier runs. */
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	/** While set, the area that took a DOWN is offered that finger's next MOVE and UP first. */
	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mIgnoreUpdate) {
			return;
		}
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		super.onUpdate(pSecondsElapsed);
	}

	/**
	 * Offers the touch to the bound area first (MOVE and UP, with binding on), then to the areas
	 * whose bounds hold the point, in the order they were registered, hidden or detached ones too.
	 * The first that returns true takes it. DOWN and UP end the binding; a DOWN taken with binding
	 * on starts a new one.
	 */
	public void onSceneTouchEvent(final TouchEvent pTouchEvent) {
		final int action = pTouchEvent.getAction();
		final Sprite boundTouchArea = mBoundTouchArea;
		// A CANCEL neither ends the binding nor goes to the bound area first here, unlike
		// AndEngine, which handles it as it does UP.
		if (action == TouchEvent.ACTION_DOWN || action == TouchEvent.ACTION_UP) {
			mBoundTouchArea = null;
		}
		Sprite offeredTouchArea = null;
		if (mTouchAreaBindingEnabled && boundTouchArea != null
				&& (action == TouchEvent.ACTION_MOVE || action == TouchEvent.ACTION_UP)) {
			if (onAreaTouched(boundTouchArea, pTouchEvent)) {
				return;
			}
			offeredTouchArea = boundTouchArea;
		}
		for (final Sprite touchArea : new ArrayList<Sprite>(mTouchAreas)) {
			if (touchArea != offeredTouchArea && touchArea.contains(pTouchEvent.getX(), pTouchEvent.getY())
					&& onAreaTouched(touchArea, pTouchEvent)) {
				if (mTouchAreaBindingEnabled && action == TouchEvent.ACTION_DOWN) {
					mBoundTouchArea = touchArea;
				}
				return;
			}
		}
	}

	private static boolean onAreaTouched(final Sprite pTouchArea, final TouchEvent pTouchEvent) {
		// The local point ignores rotation and scale here, unlike AndEngine, which maps it through
		// the area's transform.
		return pTouchArea.onAreaTouched(pTouchEvent, pTouchEvent.getX() - pTouchArea.getX(),
				pTouchEvent.getY() - pTouchArea.getY());
	}
}
