/*
 * Holds the shared behaviour of a draggable physics figure: a sprite the player moves by touch,
 * tied to a Box2D body that is deactivated while dragged and, once released away from the palette,
 * drives the sprite through a PhysicsConnector. A subclass constructor calls initSprite with its
 * texture; initSprite attaches and registers the sprite and then calls the subclass initBody,
 * whose setBody call computes the gravity vector and turns antiGravity on. The touch handler moves
 * the figure between the palette and the scene, shows or creates the arrow controls, and hands the
 * figure to the game manager as the active one. The pause flag and the fixture definition are
 * static and shared by all figures.
 */
package balance.ndroidz.com.figures;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.core.SoundManager;
import balance.ndroidz.com.core.TextureManager;
import balance.ndroidz.com.object.Controls;
import balance.ndroidz.com.object.FiguresPalette;
import balance.ndroidz.com.object.Slider;
import balance.ndroidz.com.util.Constants;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public abstract class Figure {
    /**
     * Static, and reassigned by every constructor.
     */
    private static SoundManager soundManager;

    /**
     * Density 1, elasticity 0.1 and friction 0.7, reused by every subclass body.
     */
    protected static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.1f, 0.7f);
    /**
     * Static, so while true, touches on every figure are ignored.
     */
    private static boolean pause = false;

    protected TextureManager mTextureManager;
    protected PhysicsWorld mPhysicsWorld;
    private Scene mScene;
    protected Sprite mSprite;
    protected Body mBody;

    private boolean dropped;

    private PhysicsConnector connector;

    private boolean bodyConnected;
    private boolean arrowsBound;

    private boolean antiGravity;
    private Vector2 gravity;

    /**
     * Position given at construction; placeToPalette returns the sprite here, shifted left by the
     * slider offset.
     */
    private float initialX;
    private float initialY;

    /**
     * Distance from the sprite's top-left corner to the finger at touch down, so that dragging
     * keeps the grab point under the finger.
     */
    private float touchDownXOffset;
    private float touchDownYOffset;

    private boolean onPalette = true;
    /**
     * True from a down that takes the figure off the palette until the next up; while set, moving
     * does not open or close the palette.
     */
    private boolean takenFromPalette;

    private Controls mControls;

    private Slider mSlider;
    private FiguresPalette mPalette;

    private GameManager gameManager;

    private int action = TouchEvent.ACTION_CANCEL;  // starts as cancel, so a move without a preceding down is ignored

    /**
     * Degrees added or removed by each rotate call.
     */
    private int offsetrotation = 45;

    private float anglerotation;

    public Figure(PhysicsWorld pPhysicsWorld, Scene pScene, final GameManager pGameManager) {
        gameManager = pGameManager;
        mPhysicsWorld = pPhysicsWorld;
        mScene = pScene;

        mTextureManager = TextureManager.getInstance();

        mSlider = Slider.getInstance();
        mPalette = FiguresPalette.getInstance();
        soundManager = SoundManager.getInstance();
    }

    protected abstract void initBody();

    protected abstract TextureRegion loadTexture();

    protected void initSprite(float x, float y, TextureRegion pTextureRegion) {
        initialX = x;
        initialY = y;

        mSprite = new Sprite(x, y, pTextureRegion) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Captured first because action is overwritten at the end of every event.
                final int prevAction = action;
                final float xPosOffset, yPosOffset;

                // Touches are handled only while antiGravity is on, which setBody switches on, and
                // the game is not paused.
                if (antiGravity && !pause) {
                    switch (pSceneTouchEvent.getAction()) {
                        case TouchEvent.ACTION_DOWN:
                            soundManager.playSound(SoundManager.SOUND_TAP);

                            // Deactivated so the physics step neither moves nor collides the body
                            // while the finger places it.
                            mBody.setActive(false);

                            if (arrowsBound) {
                                mControls.hideControls();
                            }

                            touchDownXOffset = pSceneTouchEvent.getX() - mSprite.getX();
                            touchDownYOffset = pSceneTouchEvent.getY() - mSprite.getY();

                            // Only when the palette has no active figure does this down count as
                            // taking the figure off the palette.
                            if (!mPalette.isFigureActive()) {
                                takenFromPalette = true;
                                onPalette = false;
                                mPalette.closeOnFigureSelected(Figure.this);
                                mPalette.rearrangeFigures();
                            }
                            break;

                        case TouchEvent.ACTION_UP:
                            takenFromPalette = false;

                            // Released over the palette: the figure goes back to its slot,
                            // inactive and detached from its body.
                            if (mPalette.getPaletteSprite().collidesWith(mSprite)) {
                                onPalette = true;

                                mPalette.setFigureActive(false);

                                disconnectBody();
                                mBody.setActive(false);

                                placeToPalette();
                                mPalette.rearrangeFigures();
                            } else {
                                // Released in the scene: the body starts driving the sprite, and
                                // the arrow controls reappear or are created on first use.
                                connectBody();

                                if (arrowsBound) {
                                    mControls.showControls();
                                } else {
                                    bindArrows();
                                }

                                gameManager.setActiveFigure(Figure.this);

                            }

                            break;

                        case TouchEvent.ACTION_MOVE:
                            if ((prevAction == TouchEvent.ACTION_DOWN) || (prevAction == TouchEvent.ACTION_MOVE)) {

                                // Example: a down at x 150 with the sprite at 100 stores an offset
                                // of 50; a move to 170 gives 170 - 100 - 50 = 20, so the sprite
                                // moves to 120.
                                xPosOffset = pSceneTouchEvent.getX() - mSprite.getX() - touchDownXOffset;
                                yPosOffset = pSceneTouchEvent.getY() - mSprite.getY() - touchDownYOffset;

                                applySpriteTranslation(xPosOffset, yPosOffset);

                                if (!takenFromPalette) {
                                    // Dragging a placed figure above the palette's height opens
                                    // the palette so it can be dropped back; lower down the
                                    // palette closes.
                                    if (mSprite.getY() < mPalette.getPaletteSprite().getHeight()) {
                                        mPalette.openOnFigureDropped(Figure.this);
                                    } else {
                                        mPalette.closeOnFigureSelected(Figure.this);
                                    }
                                }
                            }
                            break;
                    }
                }

                // Recorded for every event, whether or not it was handled.
                action = pSceneTouchEvent.getAction();

                return true;
            }
        };

        mScene.getChild(Constants.LAYER_FIGURES).attachChild(mSprite);
        mScene.registerTouchArea(mSprite);
        // With binding on, the move and up events after a down keep going to this sprite even if
        // the finger slides off it.
        mScene.setTouchAreaBindingEnabled(true);

        // Called last because subclass bodies are sized from the attached sprite.
        initBody();
    }

    public Sprite getSprite() {
        return mSprite;
    }

    public Body getBody() {
        return mBody;
    }

    public void setBody(Body pBody) {
        mBody = pBody;

        // Body weight under standard gravity of 9.80665, pointing along negative y; a mass of 2
        // gives (0, -19.6133).
        gravity = new Vector2(0, mBody.getMass() * -9.80665f);

        // Turning antiGravity on here is what enables touch handling for the new figure.
        setAntiGravity(true);
    }

    public void setBodyType(BodyDef.BodyType pBodyType) {
        mBody.setType(pBodyType);
    }

    public BodyDef.BodyType getBodyType() {
        return mBody.getType();
    }

    protected void translateSpriteCoordsToBody() {
        try {
            // Converts the sprite's top-left pixel position to the body's centre in metres at 32
            // pixels per metre, keeping the angle; a 64 by 64 sprite at (100, 200) puts the body
            // at (4.125, 7.25).
            mBody.setTransform(new Vector2((mSprite.getX() + mSprite.getWidth() / 2) / 32.0f,
                            (mSprite.getY() + mSprite.getHeight() / 2) / 32.0f),
                    mBody.getAngle());
        } catch (Exception ex) {
        }
    }

    /**
     * Moves by a delta, whereas applySpriteTranslationTo moves to an absolute position; both then
     * carry the body along.
     */
    public void applySpriteTranslation(float xTranslate, float yTranslate) {
        mSprite.setPosition(mSprite.getX() + xTranslate, mSprite.getY() + yTranslate);
        translateSpriteCoordsToBody();
    }

    public void applySpriteTranslationTo(float xTranslate, float yTranslate) {
        mSprite.setPosition(xTranslate, yTranslate);
        translateSpriteCoordsToBody();
    }

    public void applyGravityForce() {
        // Skipped while no body has been set.
        if (mBody != null) {
            // The final true wakes the body, so a body at rest still receives the force.
            mBody.applyForce(gravity, mBody.getWorldCenter(), true);
        }
    }

    public void rotateLeft() {
        soundManager.playSound(SoundManager.SOUND_FIGURE_ROTATE);
        // Adds 45 degrees, about 0.785 rad, to the body angle; the sprite follows only while a
        // connector with rotation updates is registered.
        anglerotation = mBody.getAngle() + MathUtils.degToRad(offsetrotation);
        mBody.setTransform(mBody.getPosition(), anglerotation);
    }

    public void rotateRight() {
        soundManager.playSound(SoundManager.SOUND_FIGURE_ROTATE);
        anglerotation = mBody.getAngle() - MathUtils.degToRad(offsetrotation);
        mBody.setTransform(mBody.getPosition(), anglerotation);
    }

    public void placeToPalette() {
        float sliderOffset = 0;
        float PosX;

        if (mSlider.isShowing()) {
            sliderOffset = mSlider.getOffset();
        }

        // Example: an initial x of 300 with the slider showing at offset 120 puts the sprite at
        // 180.
        PosX = initialX - sliderOffset;

        mSprite.setPosition(PosX, initialY);
        mSprite.setRotation(0);

        translateSpriteCoordsToBody();

        // Checked because unbindArrows dereferences mControls.
        if (arrowsBound) {
            unbindArrows();
        }
    }

    public void unregisterTouchArea() {
        mScene.unregisterTouchArea(mSprite);
    }

    public void connectBody() {
        // The guard stops a second connector from being registered for the same sprite.
        if (!bodyConnected) {

            // The two true flags make the body drive both the sprite's position and its rotation.
            connector = new PhysicsConnector(mSprite, mBody, true, true);
            mPhysicsWorld.registerPhysicsConnector(connector);

            translateSpriteCoordsToBody();

            bodyConnected = true;
        }
    }

    public void disconnectBody() {
        if (bodyConnected) {
            if (connector != null) {
                // The old connector object is kept, but connectBody always builds a new one.
                mPhysicsWorld.unregisterPhysicsConnector(connector);
            }

            bodyConnected = false;
        }
    }

    public void destroyBody() {
        mPhysicsWorld.destroyBody(mBody);
    }

    public boolean collidesWith(Figure pFigure) {
        return mSprite.collidesWith(pFigure.getSprite());
    }

    public boolean isLanded() {
        // A figure still under antiGravity never counts as landed, however still it is.
        return ((!antiGravity) && (Math.abs(mBody.getLinearVelocity().x) < 0.005f) && (Math.abs(mBody.getLinearVelocity().y) < 0.005f));
    }

    public void setBodyActive(boolean value) {
        mBody.setActive(value);
    }

    public void bindArrows() {
        if (!arrowsBound) {
            // Created once per binding; later downs and ups only hide and show these controls
            // until unbindArrows.
            mControls = new Controls(mScene, this, gameManager);
            arrowsBound = true;
        }
    }

    public void unbindArrows() {
        // Requires bound arrows, since mControls is null otherwise.
        mControls.unloadSprites();
        mControls = null;
        arrowsBound = false;
    }

    public PhysicsWorld getPhysicsWorld() {
        return mPhysicsWorld;
    }

    public FiguresPalette getPalette() {
        return mPalette;
    }

    public Vector2 getGravity() {
        return gravity;
    }

    public void setGravity(Vector2 pGravity) {
        gravity = pGravity;
    }

    public boolean isAntiGravity() {
        return antiGravity;
    }

    public void setAntiGravity(boolean pAntiGravity) {
        antiGravity = pAntiGravity;
    }

    public Controls getControls() {
        return mControls;
    }

    public boolean isBodyConnected() {
        return bodyConnected;
    }

    public boolean isArrowsBound() {
        return arrowsBound;
    }

    public boolean isOnPalette() {
        return onPalette;
    }

    public float getInitialX() {
        return initialX;
    }

    public static void setPause(boolean state) {
        pause = state;
    }

    public void setTakenFromPalette(boolean state) {
        takenFromPalette = state;
    }

    public void setOnPalette(boolean state) {
        onPalette = state;
    }

    public boolean isDropped() {
        return dropped;
    }

    public void setDropped(boolean state) {
        dropped = state;
    }
}
