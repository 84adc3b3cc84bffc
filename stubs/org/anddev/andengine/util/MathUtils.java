// Stand-in for AndEngine GLES1 (not the real engine): the two helpers the game uses.
package org.anddev.andengine.util;

public class MathUtils {

	private MathUtils() {
	}

	/** The smallest power of two not below the value, e.g. 100 gives 128 and 64 gives 64. */
	public static int nextPowerOfTwo(final int pValue) {
		int powerOfTwo = 1;
		while (powerOfTwo < pValue) {
			powerOfTwo <<= 1;
		}
		return powerOfTwo;
	}

	public static float degToRad(final float pDegrees) {
		return (float) Math.toRadians(pDegrees);
	}
}
