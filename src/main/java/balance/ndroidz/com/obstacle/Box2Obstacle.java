/*
 * Builds a static obstacle whose collision shape is a box with a rectangular slot cut into one
 * side. The constructor passes the angle to Obstacle, then initSprite loads the texture, attaches
 * the sprite and calls initBody. initBody scales the outline from the sprite's size, triangulates
 * it and registers the body through setBody.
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

public class Box2Obstacle extends Obstacle {

	public Box2Obstacle(PhysicsWorld _mPhysicsWorld, Scene _mScene, float x, float y,
			int anglerotation) {
		super(_mPhysicsWorld, _mScene, anglerotation);
		initSprite(x, y, loadTexture());
	}

	@Override
	protected void initBody() {
		
		try{
			
		 // Pixels become physics units at 32 per unit, so a 64x128 px sprite yields width 2 and
		 // height 4.
		 final float width = getSprite().getWidth()/32.0f;
		 final float height = getSprite().getHeight()/32.0f;

		 List<Vector2> vertices = new ArrayList<Vector2>();
		 
		 // The outline goes from the top-left corner down and along the bottom. The four points at
		 // x 0.5 and 0.03 and y -0.09 and 0.08 then cut a slot into the right edge, 47% of the
		 // width deep and 17% of the height tall, before closing at the top-right corner.
		 vertices.add(new Vector2(-0.5f * width, 0.5f * height));
		 vertices.add(new Vector2(-0.5f * width, -0.5f * height));
		 vertices.add(new Vector2(0.5f * width, -0.5f * height));
		 
		 vertices.add(new Vector2(0.5f * width, -0.09f * height));
		 vertices.add(new Vector2(0.03f * width, -0.09f * height));
		 vertices.add(new Vector2(0.03f * width, 0.08f * height));
		 vertices.add(new Vector2(0.5f * width, 0.08f * height));
		 
		 vertices.add(new Vector2(0.5f * width, 0.5f * height));
		 
		 // The slotted outline is concave, so ear clipping breaks it into triangles, three
		 // vertices per triangle in one flat list.
		 ITriangulationAlgoritm triangulationAlgoritm =  new EarClippingTriangulator();
		 List<Vector2> triangles=triangulationAlgoritm.computeTriangles(vertices);

		 setBody(PhysicsFactory.createTrianglulatedBody(this.getPhysicsWorld(), this.getSprite(), triangles,this.defaultBodyType, Obstacle.FIXTURE_DEF));
		
		}catch(Exception e){}
	}

	@Override
	protected TextureRegion loadTexture() {
		
		// Requests a power-of-two texture area, one width constant wide and two height constants
		// tall, each rounded up.
		return mTextureManager.loadTexture(R.drawable.box2,
										MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH),
										MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT*2));
	}
}
