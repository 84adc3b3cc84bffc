/*
 * Builds a dynamic five-sided figure. The constructor loads the pentagon texture for initSprite.
 * initBody scales five fixed fractions by the sprite size and passes them straight to
 * createPolygonBody, with no triangulation, because the outline is convex.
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

public class Pentagon extends Figure {

	public Pentagon(PhysicsWorld mPhysicsWorld, Scene mScene, GameManager gameManager, 
			float x, float y) {
		super(mPhysicsWorld, mScene, gameManager);
		initSprite(x, y, loadTexture());
	}

	@Override
	public void initBody() {
		try {
			float width = getSprite().getWidth()/32.0f;
			float height = getSprite().getHeight()/32.0f;

			// The base corners sit at y ≈ 0.458, the side corners at y ≈ -0.126 and the apex at y
			// ≈ -0.484 of the height. x spans about -0.495 to 0.489 of the width.
			final Vector2[] vertices = {
					new Vector2(-0.32105f * width, 0.45789f * height),
					new Vector2(-0.49474f * width, -0.12632f * height),
					new Vector2(-0.00526f * width, -0.48421f * height),
					new Vector2(0.48947f * width, -0.12632f * height),
					new Vector2(0.3000f * width, 0.45789f * height)
			};

			// The trailing 32 is this overload's pixel-to-meter ratio argument, the same number
			// used as the divisor above.
			Body mBody = PhysicsFactory.createPolygonBody(getPhysicsWorld(), getSprite(), 
					vertices, BodyDef.BodyType.DynamicBody, FIXTURE_DEF, 32);
			setBody(mBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected  TextureRegion loadTexture () {
		return mTextureManager.loadTexture(
				R.drawable.pentagon, 
				MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH), 
				MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
	}
}
