/*
 * Creates a static rectangular obstacle in one of five textured sizes chosen by sizeType. The
 * constructor must store sizeType before calling initSprite, because initSprite calls loadTexture,
 * which switches on it. initSprite then calls initBody, which fits a box body to the resulting
 * sprite. DynamicBar and DynamicCross build their arms from the BOX_MEDIUM variant.
 */
package balance.ndroidz.com.obstacle;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.R;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class BoxObstacle extends Obstacle{

	/**
	 * Codes accepted as sizeType; each selects one texture in loadTexture.
	 */
	public static final int BOX_SMALL = 0, BOX_MEDIUM = 1, BOX_LONG = 2, BOX_BIG = 3,  BOX_SQUARE = 4;

	private int sizeType;
	/**
	 * Holds the same sprite that getSprite returns, captured when the body is built.
	 */
	private Sprite sprite;
	
	public BoxObstacle(PhysicsWorld mPhysicsWorld, Scene mScene, float x, float y, int anglerotation,
			int sizeType) {
		super(mPhysicsWorld, mScene, anglerotation);
		
		this.sizeType = sizeType;
		
		initSprite(x, y, loadTexture());
	}
	@Override
	public void initBody() {
		
		try{
			sprite = this.getSprite();
			// The box body takes its extents from the sprite, so its size follows the texture that
			// sizeType chose.
			setBody(PhysicsFactory.createBoxBody(this.getPhysicsWorld(), sprite, this.defaultBodyType, Obstacle.FIXTURE_DEF));
			
		}catch(Exception e){}
	}
	
	@Override
	protected TextureRegion loadTexture() {
		
		TextureRegion textureRegion;
		
		// Each size requests a power-of-two texture area; BOX_LONG asks for twice the width
		// constant by one width constant, and BOX_BIG for twice the height constant.
		switch(sizeType){
		case BOX_SMALL:
			textureRegion = mTextureManager.loadTexture(R.drawable.grider_short,
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH),
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));	
			break;
		case BOX_MEDIUM:
			textureRegion = mTextureManager.loadTexture(R.drawable.grider_long,
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH),
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));	
			break;
		case BOX_LONG:
			textureRegion = mTextureManager.loadTexture(R.drawable.bar_long,
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH*2),
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH));	
			break;
		case BOX_BIG:
			textureRegion = mTextureManager.loadTexture(R.drawable.box1,
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH),
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT*2));	
			break;
			
		case BOX_SQUARE:
			textureRegion = mTextureManager.loadTexture(R.drawable.square,
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH),
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));	
			break;
			
		// Any other code yields null, so callers must pass one of the five constants above.
		default:
			textureRegion = null;
		}
		
		return textureRegion;
	}

}
