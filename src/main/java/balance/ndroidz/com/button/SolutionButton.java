/*
 * A Button drawn from the request-solution texture region, though, like the others, it still sits
 * on the scene's pause-menu layer.
 */
package balance.ndroidz.com.button;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class SolutionButton extends Button {
	public SolutionButton(Scene scene, float x,float y) {
		super(scene,x,y);
	}
	
	@Override
	public void onClick() {
		
	}

	@Override
	protected TiledTextureRegion loadTexture() {
		return textureManager.requestSolutionTextureRegion;
	}
}
