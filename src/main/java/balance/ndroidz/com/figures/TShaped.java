/*
 * Builds a dynamic T figure with a short stem. The constructor loads the t texture and hands it to
 * initSprite. initBody lays out eight vertices scaled from the sprite size, splits the concave
 * outline into triangles, and lets PhysicsFactory create the body stored through setBody.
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

public class TShaped extends Figure {

	public TShaped(PhysicsWorld mPhysicsWorld, Scene mScene, GameManager gameManager, 
			float x, float y) {
		super(mPhysicsWorld, mScene, gameManager);
		initSprite(x, y, loadTexture());
	}

	@Override
	public void initBody() {
		try {
			// Sprite pixels divided by 32 give body units. A 96-pixel sprite yields 3, so the
			// .16666 grid lines fall near ±0.5.
			float width = getSprite().getWidth() / 32.0f;
			float height = getSprite().getHeight() / 32.0f;
			ArrayList<Vector2> points = new ArrayList<Vector2>();

			// The stem starts at y = -1/6 rather than at the edge, so it is one third of the
			// height and the band below y = -1/6 stays empty. The crossbar still covers y from 1/6
			// to 1/2 across the full width.
			points.add(new Vector2(-.16666f * width, -.16666f * height));
			points.add(new Vector2(.16666f * width, -.16666f * height));
			points.add(new Vector2(.16666f * width, .16666f * height));
			points.add(new Vector2(.5f * width, .16666f * height));
			points.add(new Vector2(.5f * width, .5f * height));
			points.add(new Vector2(-.5f * width, .5f * height));
			points.add(new Vector2(-.5f * width, .16666f * height));
			points.add(new Vector2(-.16666f * width, .16666f * height));

			ITriangulationAlgoritm triangulationAlgoritm = new EarClippingTriangulator();
			// Ear clipping turns the concave outline into convex triangles, which Box2D needs for
			// polygon fixtures.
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
		// The t drawable is requested with both sides rounded up to the next power of two of the
		// default figure size.
		return mTextureManager.loadTexture(
				R.drawable.t, 
				MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH), 
				MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
	}
}
