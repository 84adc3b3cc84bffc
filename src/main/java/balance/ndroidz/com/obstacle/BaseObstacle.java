/*
 * Builds a static obstacle whose collision shape is a concave eight-point outline rather than a
 * plain box. The constructor passes the angle to Obstacle, then initSprite loads the texture
 * through loadTexture, attaches the sprite and calls initBody. initBody reads the sprite's size to
 * scale the outline, triangulates it and registers the body through setBody.
 */
package balance.ndroidz.com.obstacle;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.R;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.triangulation.EarClippingTriangulator;
import org.anddev.andengine.extension.physics.box2d.util.triangulation.ITriangulationAlgoritm;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class BaseObstacle extends Obstacle{

	public BaseObstacle(PhysicsWorld _mPhysicsWorld, Scene _mScene, float x, float y,
					int angle) {
		super(_mPhysicsWorld, _mScene, angle);
		
		initSprite(x, y, loadTexture());
	}
	@Override
	protected void initBody() {
		try{
			
		 // Converts sprite pixels to physics units at 32 pixels per unit; a 64x128 px sprite gives
		 // width 2 and height 4, so the first vertex below lands at (1, 2).
		 final float width = getSprite().getWidth()/32.0f;
		 final float height = getSprite().getHeight()/32.0f;

		 // Vertices are fractions of the half-extents around the body centre, listed in order
		 // around the outline; the four points with x at or near -0.5 to -0.11 cut a notch into
		 // the left edge.
		 List<Vector2> vertices = new ArrayList<Vector2>();
		 
		 vertices.add(new Vector2(0.5f * width, 0.5f * height));
		 vertices.add(new Vector2(-0.5f * width, 0.5f * height));
		 vertices.add(new Vector2(-0.5f * width, -0.04688f * height));
		 vertices.add(new Vector2(-0.14062f * width, 0.13281f * height));
		 vertices.add(new Vector2(-0.11328f * width, -0.11133f * height));
		 vertices.add(new Vector2(-0.5f * width, -0.29102f * height));
		 vertices.add(new Vector2(-0.5f * width, -0.5f * height));
		 vertices.add(new Vector2(0.5f * width, -0.5f * height));
		 
		 // Ear clipping splits the concave outline into triangles, returned as one list with three
		 // vertices per triangle, which is the form createTrianglulatedBody takes.
		 ITriangulationAlgoritm triangulationAlgoritm =  new EarClippingTriangulator();
		 List<Vector2> triangles=triangulationAlgoritm.computeTriangles(vertices);

		 setBody(PhysicsFactory.createTrianglulatedBody(this.getPhysicsWorld(), this.getSprite(), triangles,this.defaultBodyType, Obstacle.FIXTURE_DEF));
				
		}catch(Exception e){}

		
	}

	@Override
	protected TextureRegion loadTexture() {
		
		// Texture sides are rounded up to powers of two; if the width constant were 100 the width
		// would become 128, and the height uses twice the height constant.
		return mTextureManager.loadTexture(R.drawable.base,
										MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH),
										MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT*2));
	}

}
