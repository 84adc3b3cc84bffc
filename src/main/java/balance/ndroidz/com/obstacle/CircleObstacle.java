/*
 * Creates a static circular obstacle in one of three sizes chosen by sizeType. The constructor
 * stores sizeType before initSprite, because initSprite calls loadTexture, which switches on it,
 * and then initBody, which fits a circle body to the sprite. The small variant serves as the hub
 * in DynamicBar and DynamicCross.
 */
package balance.ndroidz.com.obstacle;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.R;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class CircleObstacle extends Obstacle{

	/**
	 * Codes accepted as sizeType, each mapped to one texture in loadTexture.
	 */
	public static final int CIRCLE_MID = 0, CIRCLE_BIG = 1, CIRCLE_SMALL = 2;
	
	private int sizeType;
	
	public CircleObstacle(PhysicsWorld mPhysicsWorld, Scene mScene, float x, float y, int anglerotation,int sizeType) {
		super(mPhysicsWorld, mScene, anglerotation);
		
		this.sizeType = sizeType;
		
		initSprite(x, y, loadTexture());
		
	}

	@Override
	public void initBody() {
		
		try{
			// The radius is derived from the sprite by PhysicsFactory, so the body matches the
			// texture chosen by sizeType.
			setBody(PhysicsFactory.createCircleBody(this.getPhysicsWorld(), this.getSprite(), this.defaultBodyType, Obstacle.FIXTURE_DEF));
		}catch(Exception e){}
	}

	@Override
	protected TextureRegion loadTexture() {
		
		TextureRegion textureRegion;
		
		switch(sizeType){
		case CIRCLE_MID:
			textureRegion = mTextureManager.loadTexture(R.drawable.base_circle_mid,
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH),
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));	
			break;
		case CIRCLE_BIG:
			textureRegion = mTextureManager.loadTexture(R.drawable.base_circle_big,
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH),
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));	
			break;
		case CIRCLE_SMALL:
			// The small variant is loaded at half the default dimensions; the composite obstacles
			// centre it using SMALL_CIRCLE_HALF_WIDTH and SMALL_CIRCLE_HALF_HEIGHT.
			textureRegion = mTextureManager.loadTexture(R.drawable.bolt,
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH/2),
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT/2));	
			break;
		// Any other code gives null, so only the three constants above are valid.
		default:
			textureRegion = null;
		}

		return textureRegion;
	}

}
