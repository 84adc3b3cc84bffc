// Stand-in for AndEngine GLES1 (not the real engine): there is no surface to size, so the policy
// keeps nothing.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
