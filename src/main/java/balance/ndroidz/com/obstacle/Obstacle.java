/*
 * Base for every obstacle: holds the physics world and scene, and ties each Box2D body to its
 * sprite through a PhysicsConnector. Single-body subclasses call initSprite from their
 * constructor, which builds the sprite from loadTexture, attaches it to the obstacle layer and
 * then calls the subclass's initBody. That initBody must end in setBody(Body), which registers the
 * connector and applies the start angle. Composite subclasses skip initSprite and pass arrays to
 * the other setBody, which sets state; disconnectBody, destroyBody and collidesWith branch on
 * that.
 */
package balance.ndroidz.com.obstacle;

import balance.ndroidz.com.core.TextureManager;
import balance.ndroidz.com.figures.Figure;
import balance.ndroidz.com.util.Constants;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public abstract class Obstacle {

	/**
	 * One fixture setup for every obstacle: density 1, elasticity 0.1, friction 0.1.
	 */
	protected static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.1f, 0.1f);
	/**
	 * Obstacle bodies start static; composites switch single parts to dynamic afterwards through
	 * setBodyType.
	 */
	protected static final BodyDef.BodyType defaultBodyType = BodyDef.BodyType.StaticBody;
	
	private PhysicsWorld mPhysicsWorld;
	private Scene mScene;
	private int angle;
	
	/**
	 * True once the array form of setBody has run, marking a multi-body obstacle.
	 */
	private boolean state;
	private Sprite mSprite;
	private Body mBody;
	
	private Sprite []mSprites;
	private Body []mBodys;
	
	private PhysicsConnector [] connectors;
	private PhysicsConnector connector;
	
	/**
	 * Static, and re-set from the singleton in every constructor, so it is ready before a
	 * subclass's loadTexture runs.
	 */
	public static TextureManager mTextureManager;
	
	public Obstacle(PhysicsWorld _mPhysicsWorld, Scene _mScene,int anglerotation) {
		state = false;
		mPhysicsWorld = _mPhysicsWorld;
		mScene = _mScene;
		mTextureManager = TextureManager.getInstance();
		angle = anglerotation;
	}

	protected abstract void initBody();
	protected abstract TextureRegion loadTexture();
	
	protected  void initSprite(float x, float y, TextureRegion mTextureRegion){
		
		// The sprite takes the texture region's size, and the body builders later read that size.
		this.mSprite = new Sprite(x, y, mTextureRegion.getWidth(),mTextureRegion.getHeight(), mTextureRegion);
		mScene.getChild(Constants.LAYER_OBSTACLES).attachChild(this.mSprite);
		
		// Runs after the sprite exists because subclass bodies are sized from it.
		initBody();
	}
	
	public Sprite getSprite(){
		return mSprite;
	}
	protected Body getBody(){
		return mBody;
	}
	protected void setBody(Body _mBody){
		mBody = _mBody;
		// The two true flags make the connector copy both position and rotation from the body to
		// the sprite.
		connector = new PhysicsConnector(this.mSprite, this.mBody, true, true);
		mPhysicsWorld.registerPhysicsConnector(connector);
		
		// Rotation acts on mBody, so it can only be applied here once the body exists.
		if(angle != 0)
			rotateObstacle(angle);
	}
	
	protected void setBody(Sprite []sprite,Body []Bodys,PhysicsConnector []connectors){
		
		state = true;
		mSprites = sprite;
		mBodys = Bodys;
		this.connectors =connectors;
	}
	
	public void disconnectBody(){
		
		// A single-body obstacle owns connector, while a composite only has the array.
		if(connector != null)
			mPhysicsWorld.unregisterPhysicsConnector(connector);
		
		else if ( state & this.connectors != null){
			for(PhysicsConnector conn: this.connectors){
				mPhysicsWorld.unregisterPhysicsConnector(conn);
			}
		}
	}
	
	public void destroyBody(){
		
		if(state){
			for(Body body: mBodys){
				mPhysicsWorld.destroyBody(body);
				for(Sprite sprite: mSprites){
					mScene.getLastChild().detachChild(sprite);
				}
			}
		}
		else{
			mPhysicsWorld.destroyBody(mBody);
			mScene.getLastChild().detachChild(mSprite);
		}
	}
	
	public void setBodyType(BodyDef.BodyType mBodyType){
		// Needs a body, so it is called on parts right after they are built.
		mBody.setType(mBodyType);
	}
	
	protected PhysicsWorld getPhysicsWorld(){
		return mPhysicsWorld;
	}
	
	public void rotateObstacle(int degreeRotation){
		
		try{
			// Turns about the body's centre of mass and adds to its current angle, so two calls of
			// 45 end at 90°.
			mBody.setTransform(mBody.getWorldCenter(), mBody.getAngle()+MathUtils.degToRad(degreeRotation));
		}catch(Exception e){}
	}
	
	protected PhysicsConnector getConnector(){
		// Null for composites, which keep their connectors in the array.
		return connector;
	}
	
	public boolean collidesWith(Figure figure){
		
		if(mSprite!=null){
			// Tests the figure 1 px lower, then puts it back, so the check also catches a figure
			// resting exactly on top.
			figure.getSprite().setPosition(figure.getSprite().getX(), figure.getSprite().getY()+1);
			boolean collides = mSprite.collidesWith(figure.getSprite());
			figure.getSprite().setPosition(figure.getSprite().getX(), figure.getSprite().getY()-1);
			if(collides)
				return true;
		}
		else if(mSprites!=null){
			// Composite parts are tested in place, without the one-pixel shift used above.
			for(Sprite sprite: mSprites){
				if(sprite.collidesWith(figure.getSprite()))
					return true;
			}
		}
		
		return false;
	}
}
