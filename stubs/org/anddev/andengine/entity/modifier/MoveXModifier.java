// Stand-in for AndEngine GLES1 (not the real engine): moves an entity's x, linearly.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.EaseLinear;

public class MoveXModifier extends SingleValueEntityModifier {

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX) {
		this(pDuration, pFromX, pToX, EaseLinear.getInstance());
	}

	/**
	 * Takes only EaseLinear here, whereas AndEngine's constructor takes any IEaseFunction.
	 */
	public MoveXModifier(final float pDuration, final float pFromX, final float pToX,
			final EaseLinear pEaseFunction) {
		super(pDuration, pFromX, pToX, pEaseFunction);
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pX) {
		pEntity.setPosition(pX, pEntity.getY());
	}
}
