// Stand-in for AndEngine GLES1 (not the real engine): runs its modifiers together.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class ParallelEntityModifier implements IEntityModifier {

	private final IEntityModifier[] mModifiers;

	/**
	 * This stub has no constructor with an IEntityModifierListener, unlike AndEngine's, so no
	 * finish is reported.
	 */
	public ParallelEntityModifier(final IEntityModifier... pModifiers) {
		mModifiers = pModifiers;
	}

	@Override
	public boolean isFinished() {
		for (final IEntityModifier modifier : mModifiers) {
			if (!modifier.isFinished()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float secondsUsed = 0;
		for (final IEntityModifier modifier : mModifiers) {
			if (!modifier.isFinished()) {
				secondsUsed = Math.max(secondsUsed, modifier.onUpdate(pSecondsElapsed, pEntity));
			}
		}
		return secondsUsed;
	}
}
