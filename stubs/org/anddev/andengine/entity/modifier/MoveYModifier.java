// Stand-in for AndEngine GLES1 (not the real engine): moves an entity's y, linearly.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.EaseLinear;

public class MoveYModifier extends SingleValueEntityModifier {

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		this(pDuration, pFromY, pToY, EaseLinear.getInstance());
	}

	/**
	 * Takes only EaseLinear here, whereas AndEngine's constructor takes any IEaseFunction.
	 */
	public MoveYModifier(final float pDuration, final float pFromY, final float pToY,
			final EaseLinear pEaseFunction) {
		super(pDuration, pFromY, pToY, pEaseFunction);
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pY) {
		pEntity.setPosition(pEntity.getX(), pY);
	}
}
