// Stand-in for AndEngine GLES1 (not the real engine): linear progress over a modifier's duration.
package org.anddev.andengine.util.modifier.ease;

public class EaseLinear {

	private static final EaseLinear INSTANCE = new EaseLinear();

	private EaseLinear() {
	}

	public static EaseLinear getInstance() {
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return pSecondsElapsed / pDuration;
	}
}
