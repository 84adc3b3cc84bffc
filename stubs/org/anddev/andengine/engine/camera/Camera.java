// Stand-in for AndEngine GLES1 (not the real engine): touches arrive in screen pixels, so the
// camera is the screen and keeps nothing.
package org.anddev.andengine.engine.camera;

public class Camera {

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
	}
}
