// Stand-in for AndEngine GLES1 (not the real engine): something the scene updates every frame.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {

	void onUpdate(float pSecondsElapsed);

	void reset();
}
