/*
 * A Button drawn from the pause-restart texture region, attached to the scene's pause-menu layer
 * at x and y when constructed.
 */
package balance.ndroidz.com.button;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class RetryButton extends Button{
	public RetryButton(Scene scene, float x,float y) {
		super(scene,x,y);
	}

	public void onClick() {
		
	}

	protected TiledTextureRegion loadTexture() {
		return textureManager.pauseRestartTextureRegion;
	}

}
