// Stand-in for AndEngine GLES1 (not the real engine): moves one value from a start to a target
// over a duration, ends exactly on the target and then tells its listener.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.EaseLinear;

abstract class SingleValueEntityModifier implements IEntityModifier {

	private final float mDuration;
	private final float mFromValue;
	private final float mToValue;
	/**
	 * Only EaseLinear is taken here, where AndEngine's single-value modifiers accept any
	 * IEaseFunction.
	 */
	private final EaseLinear mEaseFunction;
	private float mSecondsElapsed;
	private boolean mFinished;
	private IEntityModifierListener mModifierListener;

	SingleValueEntityModifier(final float pDuration, final float pFromValue, final float pToValue,
			final EaseLinear pEaseFunction) {
		mDuration = pDuration;
		mFromValue = pFromValue;
		mToValue = pToValue;
		mEaseFunction = pEaseFunction;
	}

	protected abstract void onSetValue(IEntity pEntity, float pValue);

	public void setModifierListener(final IEntityModifierListener pModifierListener) {
		mModifierListener = pModifierListener;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (mFinished) {
			return 0;
		}
		final float secondsLeft = mDuration - mSecondsElapsed;
		if (pSecondsElapsed < secondsLeft) {
			mSecondsElapsed += pSecondsElapsed;
			final float percentage = mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
			onSetValue(pEntity, mFromValue + (mToValue - mFromValue) * percentage);
			return pSecondsElapsed;
		}
		mSecondsElapsed = mDuration;
		mFinished = true;
		onSetValue(pEntity, mToValue);
		if (mModifierListener != null) {
			mModifierListener.onModifierFinished(this, pEntity);
		}
		return Math.max(secondsLeft, 0);
	}
}
