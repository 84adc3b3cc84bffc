/*
 * Builds one of three dynamic triangle figures, chosen by mType. The constructor stores mType
 * before calling loadTexture, which reads it to pick the drawable. initBody builds three vertices
 * from the sprite's half-size and passes them directly to createPolygonBody, since a triangle is
 * already convex.
 */
package balance.ndroidz.com.figures;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.R;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class Triangle extends Figure {

	/**
	 * These are the accepted mType values. Any other value makes loadTexture return null and
	 * leaves the vertex array holding nulls.
	 */
	public static final int TRIANGLE_BIG = 0;
	public static final int TRIANGLE_MEDIUM = 1;
	public static final int TRIANGLE_SMALL = 2;
	private int mType;

	public Triangle(PhysicsWorld mPhysicsWorld, Scene mScene, GameManager gameManager, 
			float x, float y, int mType) {
		super(mPhysicsWorld, mScene, gameManager);
		this.mType = mType;
		initSprite(x, y, loadTexture());
	}

	@Override
	public void initBody () {
		try {
			float x1 = 0;
			float x2 = 0;
			float x3 = 0;

			float y1 = 0;
			float y2 = 0;
			float y3 = 0;
			// x and y are half the sprite width and height in body units. A 64-pixel square sprite
			// gives x = y = 1.
			float x = getSprite().getWidth()*0.5f/32.0f;
			float y = getSprite().getHeight()*0.5f/32.0f;

			// The left-side x coordinates come from the half height y, not from x, so they equal
			// -x only when the sprite is square.
			x1 = -y;
			y1 = -y;

			x2 = x;
			y2 = y;

			x3 = -y;
			y3 = y;
			Vector2[] vertices = new Vector2[3];
			// For a 64-pixel square sprite, SMALL is (0, -1), (1, 1), (-1, 1), with its apex at
			// the middle of the negative-y edge. BIG is (-1, -1), (1, 1), (-1, 1), a right
			// triangle with the right angle at (-1, 1).
			if (mType == TRIANGLE_SMALL) {
				vertices[0] = new Vector2(0.0f,  y1);
				vertices[1] = new Vector2(x2, y2);
				vertices[2] = new Vector2(x3, y3);
			} else if (mType == TRIANGLE_BIG) {
				vertices[0] = new Vector2(x1, y1);
				vertices[1] = new Vector2(x2, y2);
				vertices[2] = new Vector2(x3, y3);
			} else if (mType == TRIANGLE_MEDIUM) {
				// MEDIUM shrinks BIG toward the (x3, y3) corner. Since 0.16666 * 2 is about a
				// third, the same sprite gives (-1, -0.333), (0.333, 1), (-1, 1).
				vertices[0] = new Vector2(x1, -0.16666f * y * 2);
				vertices[1] = new Vector2(0.16666f * x * 2, y2);
				vertices[2] = new Vector2(x3, y3);
			}

			Body mBody = PhysicsFactory.createPolygonBody(getPhysicsWorld(), getSprite(), vertices,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

			setBody(mBody);
		} catch (Exception e) {

		}
	}

	@Override
	protected  TextureRegion loadTexture () {
		TextureRegion mTextureRegion = null;

		// Each type loads its own drawable at the power-of-two default figure size. An unmatched
		// type returns null.
		switch (mType) {
		case TRIANGLE_BIG:
			mTextureRegion = mTextureManager.loadTexture(
					R.drawable.triangle2_big, 
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH), 
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
			break;
		case TRIANGLE_MEDIUM:
			mTextureRegion = mTextureManager.loadTexture(
					R.drawable.triangle2_mid, 
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH), 
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
			break;
		case TRIANGLE_SMALL:
			mTextureRegion = mTextureManager.loadTexture(
					R.drawable.triangle_small, 
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH), 
					MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
			break;
			default:break;
		}
		return mTextureRegion;
	}

}
