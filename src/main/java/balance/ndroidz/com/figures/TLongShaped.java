/*
 * Builds a dynamic T figure whose stem runs the full sprite height. The constructor loads the t2
 * texture for initSprite. initBody scales an eight-vertex outline by the sprite size, splits the
 * concave T into triangles with ear clipping, and has PhysicsFactory build the dynamic body that
 * setBody stores.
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

public class TLongShaped extends Figure {

	public TLongShaped(PhysicsWorld mPhysicsWorld, Scene mScene, GameManager gameManager, 
			float x, float y) {
		super(mPhysicsWorld, mScene, gameManager);
		initSprite(x, y, loadTexture());
	}

	@Override
	public void initBody() {
		try {
			// Sprite size divided by 32 gives body units. A 96-pixel side becomes 3, so .16666 of
			// it is about 0.5 and .5 of it is 1.5.
			float width = getSprite().getWidth() / 32.0f;
			float height = getSprite().getHeight() / 32.0f;
			ArrayList<Vector2> points = new ArrayList<Vector2>();

			// The stem spans x from -1/6 to 1/6, starting at the edge y = -1/2 and meeting the
			// crossbar at y = 1/6. The crossbar fills the full width for y from 1/6 to 1/2.
			points.add(new Vector2(-.16666f * width, -.5f * height));
			points.add(new Vector2(.16666f * width, -.5f * height));
			points.add(new Vector2(.16666f * width, .16666f * height));
			points.add(new Vector2(.5f * width, .16666f * height));
			points.add(new Vector2(.5f * width, .5f * height));
			points.add(new Vector2(-.5f * width, .5f * height));
			points.add(new Vector2(-.5f * width, .16666f * height));
			points.add(new Vector2(-.16666f * width, .16666f * height));

			ITriangulationAlgoritm triangulationAlgoritm = new EarClippingTriangulator();
			// Triangulation is required because the T is concave and Box2D polygons must be
			// convex. The result is copied into a new ArrayList.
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
		// The t2 drawable is loaded at the default figure dimensions rounded up to powers of two.
		// For example, a default of 100 would become 128.
		return mTextureManager.loadTexture(
				R.drawable.t2, 
				MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH), 
				MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
	}
}
