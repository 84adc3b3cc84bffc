/*
 * Builds a T-shaped obstacle by handing the physics world, scene and rotation to Obstacle, loading
 * a texture sized from the shared figure constants, and placing the sprite. initBody then takes
 * that sprite's size, ear-clips an eight-point outline into triangles and creates a Box2D body
 * from them. Because the outline is scaled by the sprite size, changing the texture also changes
 * the collision shape.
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

public class TObstacle extends Obstacle {

	public TObstacle(PhysicsWorld _mPhysicsWorld, Scene _mScene, float x, float y, int anglerotation){
		super(_mPhysicsWorld, _mScene, anglerotation);
		initSprite(x, y, loadTexture());
	}
		
	@Override
	protected void initBody(){
		try {
			// sprite size in physics units
			float realw = getSprite().getWidth() / 32f; 
			float realh = getSprite().getHeight() / 32f;
				
			// outline of the T shape, relative to the sprite centre
			List<Vector2> vertices = new ArrayList<Vector2>();
			// Points are fractions of the sprite size. For a 64×128 sprite (realw 2, realh 4), the
			// left edge sits at x = -1 and the arm tip at x = +1. The outline traces a full-height
			// bar from x -0.5 to about -0.17 and a thin arm from about y -0.088 to 0.078 that runs
			// right to x +0.5. The points must stay in order around the edge so the outline never
			// crosses itself.
			vertices.add(new Vector2(-0.5f * realw, 0.5f * realh));
			vertices.add(new Vector2(-0.5f * realw, -0.5f * realh));
			vertices.add(new Vector2(-0.17188f * realw, -0.5f * realh));
			vertices.add(new Vector2(-0.16797f * realw, -0.08789f * realh));
			vertices.add(new Vector2(0.5f * realw, -0.08789f * realh));
			vertices.add(new Vector2(0.5f * realw, 0.07422f * realh));
			vertices.add(new Vector2(-0.16797f * realw, 0.07812f * realh));
			vertices.add(new Vector2(-0.17188f * realw, 0.5f * realh));
			
			ITriangulationAlgoritm triangulationAlgoritm = new EarClippingTriangulator();
			List<Vector2> triangles = triangulationAlgoritm.computeTriangles(vertices);
		
			// create the triangulated body
			setBody(PhysicsFactory.createTrianglulatedBody(getPhysicsWorld(), getSprite(), triangles, defaultBodyType, FIXTURE_DEF));
		} catch (Exception ex){}
	}
	
	@Override
	protected TextureRegion loadTexture(){
		// Both texture sides are rounded up to powers of two. With WVGA constants, the 95-pixel
		// width becomes 128 and the doubled height of 190 becomes 256, while HVGA's 64 and 128
		// stay as they are.
		return mTextureManager.loadTexture(R.drawable.t_obstacle, MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH), MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT * 2));
	}

}
