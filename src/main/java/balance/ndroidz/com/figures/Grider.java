/*
 * Builds a dynamic bar-shaped figure in one of three lengths, chosen by the type constant given to
 * the constructor. The constructor stores the type and loads the matching texture for
 * Figure.initSprite, which attaches the sprite and then calls initBody to wrap it in a box body of
 * the same size.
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

public class Grider extends Figure {


    /**
     * Constants matched by loadTexture; any other value yields a null texture.
     */
    public static final int GRIDER_LONG = 0;
    public static final int GRIDER_SHORT = 1;
    public static final int GRIDER_LONGEST = 2;
    private int mType;

    public Grider(PhysicsWorld pPhysicsWorld, Scene pScene,
                  final GameManager pGameManager,
                  float x, float y, int type) {
        super(pPhysicsWorld, pScene, pGameManager);

        // Stored before loadTexture is called, because its switch depends on it.
        mType = type;
        initSprite(x, y, loadTexture());
    }

    @Override
    public void initBody() {
        try {
            // The box takes the sprite's width and height, so each length gets a body matching its
            // texture.
            setBody(PhysicsFactory.createBoxBody(getPhysicsWorld(), getSprite(), BodyDef.BodyType.DynamicBody, FIXTURE_DEF));
        } catch (Exception ex) {
        }
    }

    @Override
    protected TextureRegion loadTexture() {
        TextureRegion texture = null;

        switch (mType) {
            case GRIDER_LONG:
                // Double the default width: 100 gives 200, which rounds up to a 256-pixel texture.
                texture = mTextureManager.loadTexture(R.drawable.i_long,
                        MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH * 2),
                        MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
                break;

            case GRIDER_SHORT:
                // The short bar uses the plain default figure size.
                texture = mTextureManager.loadTexture(R.drawable.i_short,
                        MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH),
                        MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
                break;

            case GRIDER_LONGEST:
                // 2.5 times the default width is cast to int before rounding up: a width of 100
                // gives 250 and a 256-pixel texture.
                texture = mTextureManager.loadTexture(R.drawable.i_longest,
                        MathUtils.nextPowerOfTwo((int)(GameManager.getConstants().DEFAULT_FIGURE_WIDTH * 2.5f)),
                        MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
                break;

        }

        return texture;
    }
}
