/*
 * Assembles a bar from two medium box obstacles laid end to end, with a small circle at their
 * seam, tied together by joints. It has no sprite of its own. The constructors store the position
 * and angle limits, then call initBody directly, which builds the three parts and joins them.
 * initBody then hands their sprites, bodies and connectors to Obstacle's array form of setBody, so
 * collision checks and teardown cover all three.
 */
package balance.ndroidz.com.obstacle;

import balance.ndroidz.com.GameManager;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class DynamicBar  extends Obstacle{
	
	 private PhysicsWorld mPhysicsWorld;
	 private Scene mScene;
	 private float x;
	 private float y;
	 
	 private BoxObstacle rc1;
	 private BoxObstacle rc2;
	 private CircleObstacle circle;
	 
	 private RevoluteJointDef rJoint;
	 private WeldJointDef wJoint;
	 
	 /**
	  * When true, the revolute joints clamp rotation between minus lowerAngle and plus upperAngle,
	  * in degrees.
	  */
	 private boolean limit;
	 private int lowerAngle;
	 private int upperAngle;
	 
	 private Sprite []Sprites;
	 private Body []Bodys;
	 private PhysicsConnector []Connectors;
	 
	 /**
	  * This form leaves the joints unlimited, so the bar turns freely about the hub.
	  */
	 public DynamicBar(PhysicsWorld _mPhysicsWorld, Scene _mScene,float _x, float _y) {
		 
		super(_mPhysicsWorld, _mScene, 0);
		
		  mPhysicsWorld = _mPhysicsWorld;
		  mScene = _mScene;
		  x = _x;
		  y = _y;
		  
		  limit = false;
		  lowerAngle = 0;
		  upperAngle = 0;
		  
		  // The fields are assigned before this call because initBody reads x, y and the limits.
		  initBody();
	}
	 
	 /**
	  * lowerAngle is given as a positive magnitude, and initBody negates it.
	  */
	 public DynamicBar(PhysicsWorld _mPhysicsWorld, Scene _mScene,float _x, float _y,int limitLowerAngle,int limitUpperAngle) {

		  super(_mPhysicsWorld, _mScene, 0);
		  
		  mPhysicsWorld = _mPhysicsWorld;
		  mScene = _mScene;
		  x = _x;
		  y = _y;
		  
		  limit = true;
		  lowerAngle = limitLowerAngle;
		  upperAngle = limitUpperAngle;
		  
		  initBody();
	}
	 
	@Override
	protected void initBody() {
		
		try{
		 Sprites = new Sprite[3];
		 Bodys = new Body[3];
		 Connectors = new PhysicsConnector[3];
		
		 rJoint = new RevoluteJointDef();
	     wJoint = new WeldJointDef();
		 
		  //Rectangle1
		  rc1 = new BoxObstacle(mPhysicsWorld, mScene, x,y, 0, BoxObstacle.BOX_MEDIUM);
		  // BoxObstacle creates a static body; switching it to dynamic afterwards lets the arm
		  // move under the joints.
		  rc1.setBodyType(BodyDef.BodyType.DynamicBody);
		  Sprites[0] = rc1.getSprite();
		  Bodys[0] = rc1.getBody();
		  Connectors[0] = rc1.getConnector();
		  
		  //Rectangle2
		  rc2 = new BoxObstacle(mPhysicsWorld, mScene, x+rc1.getSprite().getWidth(),y, 0, BoxObstacle.BOX_MEDIUM);
		  rc2.setBodyType(BodyDef.BodyType.DynamicBody);
		  Sprites[1] = rc2.getSprite();
		  Bodys[1] = rc2.getBody();
		  Connectors[1] = rc2.getConnector();
		  
		  //Circle 
		  circle = new CircleObstacle(mPhysicsWorld, mScene,
				  x+rc1.getSprite().getWidth()-GameManager.getConstants().SMALL_CIRCLE_HALF_WIDTH,
				  y+rc1.getSprite().getHeight()/2-GameManager.getConstants().SMALL_CIRCLE_HALF_HEIGHT,0, CircleObstacle.CIRCLE_SMALL);
		  // The circle is centred on the seam at (x + width, y + height/2) and keeps its static
		  // body, so it acts as a fixed pivot.
		  Sprites[2] = circle.getSprite();
		  Bodys[2] = circle.getBody();
		  Connectors[2] = circle.getConnector();

		  //Joints Creation
		  rJoint.enableLimit = limit;
		  // A caller passing 30 and 45 limits the bar to -30° (about -0.52 rad) through +45°
		  // (about 0.79 rad).
		  rJoint.lowerAngle = MathUtils.degToRad(-lowerAngle);
		  rJoint.upperAngle = MathUtils.degToRad(upperAngle);
		  
		  // Both boxes pivot on the circle's centre; the same def is re-initialised after each
		  // createJoint so the second joint gets its own body pair.
		  rJoint.initialize(rc1.getBody(), circle.getBody(), circle.getBody().getWorldCenter());
		  mPhysicsWorld.createJoint(rJoint);
		  rJoint.initialize(rc2.getBody(), circle.getBody(), circle.getBody().getWorldCenter());
		  mPhysicsWorld.createJoint(rJoint);
		  // The weld holds the boxes rigid relative to each other, so they turn together as one
		  // bar about the hub.
		  wJoint.initialize(rc1.getBody(), rc2.getBody(), circle.getBody().getWorldCenter());
		  mPhysicsWorld.createJoint(wJoint);
		  
		  // Marks this obstacle as composite; getSprite and getConnector stay null for it.
		  setBody(Sprites,Bodys,Connectors);
		  
		}catch(Exception e){}
		
	}

	@Override
	protected TextureRegion loadTexture() {
		
		// No texture of its own; each part loads its own.
		return null;
	}

}
