/*
 * Builds a dynamic round figure in one of three sizes, chosen by the type constant given to the
 * constructor. The constructor records the type, loads the matching texture and hands it to
 * Figure.initSprite, which attaches the sprite and then calls initBody to create a circle body
 * sized from that sprite.
 */
package balance.ndroidz.com.figures;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.R;

import com.badlogic.gdx.physics.box2d.BodyDef;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class Circle extends Figure {
    /**
     * Values recognised by loadTexture; an unmatched value produces a null texture.
     */
    public static final int CIRCLE_BIG = 0;
    public static final int CIRCLE_MEDIUM = 1;
    public static final int CIRCLE_SMALL = 2;

    private int mType;

    public Circle(PhysicsWorld pPhysicsWorld, Scene pScene,
                  final GameManager pGameManager,
                  float x, float y, int type) {
        super(pPhysicsWorld, pScene, pGameManager);

        // Set before loadTexture is called, since the switch there reads it.
        mType = type;
        initSprite(x, y, loadTexture());
    }

    @Override
    public void initBody() {
        try {
            // The circle is sized from the sprite's dimensions, which is why initBody runs only
            // after initSprite has created the sprite.
            setBody(PhysicsFactory.createCircleBody(getPhysicsWorld(), getSprite(), BodyDef.BodyType.DynamicBody, FIXTURE_DEF));
        } catch (Exception ex) {
        }
    }

    @Override
    protected TextureRegion loadTexture() {
        TextureRegion texture = null;

        switch (mType) {
            case CIRCLE_BIG:
                // All three sizes share the default figure size, rounded up to powers of two; a
                // height of 60 pixels, for example, requests 64.
                texture = mTextureManager.loadTexture(R.drawable.circle_big,
                        MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH),
                        MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
                break;

            case CIRCLE_MEDIUM:
                texture = mTextureManager.loadTexture(R.drawable.circle_mid,
                        MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH),
                        MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
                break;

            case CIRCLE_SMALL:
                texture = mTextureManager.loadTexture(R.drawable.circle_small,
                        MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH),
                        MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
                break;
        }

        return texture;
    }
}
