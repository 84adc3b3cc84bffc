// Stand-in for AndEngine GLES1 (not the real engine): something that changes an item over time.
package org.anddev.andengine.util.modifier;

/**
 * Unlike AndEngine's IModifier, this stub declares only these two methods.
 */
public interface IModifier<T> {

	/** Advances by up to the given seconds and returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();
}
