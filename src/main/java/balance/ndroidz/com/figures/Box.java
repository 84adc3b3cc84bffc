/*
 * Builds a dynamic square figure in one of three sizes, chosen by the type constant passed to the
 * constructor. The constructor stores the type, then passes the texture picked by loadTexture to
 * Figure.initSprite, which creates and attaches the sprite and then calls initBody to fit a box
 * body to it.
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

public class Box extends Figure {
    /**
     * Type values matched by the switch in loadTexture; any other value leaves the texture null.
     */
    public static final int BOX_BIG = 0;
    public static final int BOX_MEDIUM = 1;
    public static final int BOX_SMALL = 2;

    private int mType;

    public Box(PhysicsWorld pPhysicsWorld, Scene pScene,
               final GameManager pGameManager,
               float x, float y, int type) {
        super(pPhysicsWorld, pScene, pGameManager);

        // Stored before loadTexture runs on the next line, because loadTexture switches on it.
        mType = type;
        initSprite(x, y, loadTexture());
    }

    @Override
    public void initBody() {
        try {
            // The box body takes its size from the sprite, so the sprite must exist first; setBody
            // then derives the gravity vector from the body's mass.
            setBody(PhysicsFactory.createBoxBody(getPhysicsWorld(), mSprite, BodyDef.BodyType.DynamicBody, FIXTURE_DEF));
        } catch (Exception ex) {
        }
    }

    @Override
    protected TextureRegion loadTexture() {
        TextureRegion texture = null;

        switch (mType) {
            case BOX_BIG:
                // Each size is loaded into a texture whose sides are rounded up to powers of two,
                // so a default width of 100 pixels asks for 128.
                texture = mTextureManager.loadTexture(R.drawable.box_big,
                        MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH),
                        MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
                break;

            case BOX_MEDIUM:
                texture = mTextureManager.loadTexture(R.drawable.box_mid,
                        MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH),
                        MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
                break;

            case BOX_SMALL:
                texture = mTextureManager.loadTexture(R.drawable.box_small,
                        MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH),
                        MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
                break;
        }

        return texture;
    }
}
