/*
 * Builds a dynamic S-like figure in one of two mirrored forms, chosen by the mType passed to the
 * constructor. mType drives both methods: loadTexture uses it to pick the drawable, and initBody
 * uses it to pick the eight-vertex outline. That outline is concave, so it is split into triangles
 * before PhysicsFactory creates the body that setBody stores.
 */
package balance.ndroidz.com.figures;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.R;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.triangulation.EarClippingTriangulator;
import org.anddev.andengine.extension.physics.box2d.util.triangulation.ITriangulationAlgoritm;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class SShaped extends Figure {

	/**
	 * These are the accepted mType values. Any other value leaves the outline empty in initBody
	 * and makes loadTexture return null.
	 */
	public static final int SSHAPED_TOP_RIGHT = 0;
	public static final int SSHAPED_TOP_LEFT = 1;
	
	private int mType;
	
	public SShaped(PhysicsWorld mPhysicsWorld, Scene mScene, GameManager gameManager, 
			float x, float y, int mType) {
		super(mPhysicsWorld, mScene, gameManager);
		// This assignment must come before loadTexture, which reads mType. If the two were
		// swapped, mType would still hold its default 0, and every figure would load the
		// SSHAPED_TOP_RIGHT drawable.
		this.mType = mType;
		initSprite(x, y, loadTexture());
	}

	@Override
	public void initBody() {
		try {
			float width = getSprite().getWidth() / 32.0f;
			float height = getSprite().getHeight() / 32.0f;
			ArrayList<Vector2> points = new ArrayList<Vector2>();
			switch (mType) {
			case SSHAPED_TOP_RIGHT:
				// The upper bar spans y from -1/6 to 1/6 over x from -1/2 to 1/6. The lower bar
				// spans y from 1/6 to 1/2 over x from -1/6 to 1/2. With a 96-pixel sprite, the
				// .16666 lines fall at 0.5 inside a 1.5 half-extent.
				points.add(new Vector2(-.5f * width, -.16666f * height));
				points.add(new Vector2(.16666f * width, -.16666f * height));
				points.add(new Vector2(.16666f * width, .16666f * height));
				points.add(new Vector2(.5f * width, .16666f * height));
				points.add(new Vector2(.5f * width, .5f * height));
				points.add(new Vector2(-.16666f * width, .5f * height));
				points.add(new Vector2(-.16666f * width, .16666f * height));
				points.add(new Vector2(-.5f * width, .16666f * height));
				break;
			case SSHAPED_TOP_LEFT:
				// This case mirrors the one above: the upper bar runs over x from -1/6 to 1/2, and
				// the lower bar over x from -1/2 to 1/6.
				points.add(new Vector2(-.16666f * width, -.16666f * height));
				points.add(new Vector2(.5f * width, -.16666f * height));
				points.add(new Vector2(.5f * width, .16666f * height));
				points.add(new Vector2(.16666f * width, .16666f * height));
				points.add(new Vector2(.16666f * width, .5f * height));
				points.add(new Vector2(-.5f * width, .5f * height));
				points.add(new Vector2(-.5f * width, .16666f * height));
				points.add(new Vector2(-.16666f * width, .16666f * height));
				break;
				// An unmatched mType leaves points empty, so triangulation receives no vertices.
				default:break;
			}
			

			
			
			ITriangulationAlgoritm triangulationAlgoritm = new EarClippingTriangulator();
			ArrayList<Vector2> triangles = new ArrayList<Vector2>(triangulationAlgoritm.computeTriangles(points));

			Body mBody = PhysicsFactory.createTrianglulatedBody(getPhysicsWorld(), getSprite(),
					triangles, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			setBody(mBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected  TextureRegion loadTexture () {
		TextureRegion mTextureRegion = null;
		// This switch matches the one in initBody. SSHAPED_TOP_RIGHT loads s2 and SSHAPED_TOP_LEFT
		// loads s, each sized to the default figure size rounded up to powers of two.
		switch (mType) {
		case SSHAPED_TOP_RIGHT:
			mTextureRegion = mTextureManager.loadTexture(
					R.drawable.s2, 
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH), 
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
			break;
		case SSHAPED_TOP_LEFT:
			mTextureRegion = mTextureManager.loadTexture(
					R.drawable.s, 
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH), 
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
			break;
			// An unmatched type leaves mTextureRegion null, and that null is what the constructor
			// hands to initSprite.
			default:break;
		}
		
		return mTextureRegion;
	}
}
