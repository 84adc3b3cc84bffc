/*
 * Builds a dynamic figure shaped like the sprite's square with a V-shaped notch cut from the
 * negative-y edge to the center. The constructor loads the m texture and passes it to initSprite.
 * initBody scales five vertices by the sprite size, triangulates the concave outline, and stores
 * the resulting body with setBody.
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

public class MShaped extends Figure {

	public MShaped(PhysicsWorld mPhysicsWorld, Scene mScene, GameManager gameManager, 
			float x, float y) {
		super(mPhysicsWorld, mScene, gameManager);
		initSprite(x, y, loadTexture());
	}

	@Override
	public void initBody () {
		try {
			ArrayList<Vector2> points = new ArrayList<Vector2>();
			// Dividing by 32 turns the pixel size into body units. A 64-pixel sprite gives 2, so
			// the corners land at plus or minus 1.
			float width = getSprite().getWidth() / 32.0f;
			float height = getSprite().getHeight() / 32.0f;

			points.add(new Vector2(-0.5f * width, -.5f * height));
			// The center vertex (0, 0) is the bottom of the notch between the two corners at y =
			// -0.5 height. It makes the polygon concave, which is why ear clipping has to run
			// before the body is built.
			points.add(new Vector2(-0.0f * width, -0.0f  * height));
			points.add(new Vector2(0.5f * width, -0.5f  * height));
			points.add(new Vector2(0.5f * width, 0.5f * height));
			points.add(new Vector2(-0.5f * width, 0.5f * height));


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
		// Texture width and height are the default figure sizes rounded up to powers of two.
		return mTextureManager.loadTexture(
				R.drawable.m, 
				MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH), 
				MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
	}
}
