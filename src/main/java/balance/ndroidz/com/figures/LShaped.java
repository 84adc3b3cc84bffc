/*
 * Builds an L-shaped dynamic figure. The constructor passes the world, scene and manager to
 * Figure, then gives the texture from loadTexture to initSprite. initBody reads that sprite's size
 * to lay out a six-vertex outline, cuts the concave outline into triangles, and stores the body
 * that PhysicsFactory builds with setBody.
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

public class LShaped extends Figure {

	public LShaped(PhysicsWorld mPhysicsWorld, Scene mScene, GameManager gameManager, 
			float x, float y) {
		super(mPhysicsWorld, mScene, gameManager);
		initSprite(x, y, loadTexture());
	}

	@Override
	public void initBody() {
		try {
			// Pixel size over 32 gives the body size, so each vertex below is a fraction of the
			// sprite. With a 96-pixel sprite, width becomes 3, and 0.16666 * 3 is about 0.5, a
			// grid line one sixth of the width from the center.
			float width = getSprite().getWidth() / 32.0f;
			float height = getSprite().getHeight() / 32.0f;
			ArrayList<Vector2> points = new ArrayList<Vector2>();
			// A full-width bar covers y from 1/6 to 1/2. A column covers x from 1/6 to 1/2 and
			// reaches y = -1/6. Nothing covers the band below y = -1/6.
			points.add(new Vector2(0.16666f * width, -.16666f * height));
			points.add(new Vector2(0.5f * width, -0.16666f * height));
			points.add(new Vector2(0.5f * width, 0.5f * height));
			points.add(new Vector2(-0.5f * width, 0.5f * height));
			points.add(new Vector2(-0.5f * width, 0.16666f * height));
			points.add(new Vector2(0.16666f * width, 0.16666f * height));

			ITriangulationAlgoritm triangulationAlgoritm = new EarClippingTriangulator();
			// Ear clipping splits the concave outline into triangles, because Box2D polygon shapes
			// must be convex. The returned list is copied into a new ArrayList.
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
		// Each texture side is the default figure size rounded up to a power of two. For example,
		// a default width of 100 would give 128.
		return mTextureManager.loadTexture(
				R.drawable.l, 
				MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH), 
				MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
	}
}
