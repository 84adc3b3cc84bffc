/*
 * Builds a concave dynamic figure from a six-vertex outline, split into triangles by ear clipping
 * because a Box2D polygon fixture must be convex. The constructor loads one texture and passes it
 * to initSprite, which attaches the sprite and then calls initBody to size the outline from that
 * sprite.
 */
package balance.ndroidz.com.figures;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.R;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.triangulation.EarClippingTriangulator;
import org.anddev.andengine.extension.physics.box2d.util.triangulation.ITriangulationAlgoritm;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class LLongShaped extends Figure {
    public LLongShaped(PhysicsWorld pPhysicsWorld, Scene pScene,
                   final GameManager pGameManager,
                   float x, float y) {
        super(pPhysicsWorld, pScene, pGameManager);

        initSprite(x, y, loadTexture());
    }

    @Override
    public void initBody() {
        try {
            // Converted to metres at 32 pixels per metre because the vertices are relative to the
            // body centre; a 96-pixel side becomes 3 m, and 0.16666 of it about 0.5 m.
            final float width = getSprite().getWidth() / 32.0f;
            final float height = getSprite().getHeight() / 32.0f;

            final ArrayList<Vector2> vertices = new ArrayList<Vector2>();
            // Six vertices outline five of the nine cells in a three by three grid: the whole
            // column with x below -1/6 and the whole row with y above 1/6.
            vertices.add(new Vector2(-0.5f * width, -0.5f * height));
            vertices.add(new Vector2(-0.16666f * width, -0.5f * height));
            vertices.add(new Vector2(-0.16666f * width, 0.16666f * height));
            vertices.add(new Vector2(0.5f * width, 0.16666f * height));

            vertices.add(new Vector2(0.5f * width, 0.5f * height));
            vertices.add(new Vector2(-0.5f * width, 0.5f * height));

            final ITriangulationAlgoritm triangulationAlgoritm = new EarClippingTriangulator();
            // Every three consecutive vertices in the result form one triangle of the body.
            final ArrayList<Vector2> triangles = new ArrayList<Vector2>(triangulationAlgoritm.computeTriangles(vertices));

            setBody(PhysicsFactory.createTrianglulatedBody(getPhysicsWorld(), getSprite(), triangles, BodyDef.BodyType.DynamicBody, FIXTURE_DEF));
        } catch (Exception ex) {
            // On failure setBody is skipped, leaving the figure without a body.
            ex.printStackTrace();
        }
    }

    @Override
    protected TextureRegion loadTexture() {
        // A single texture sized to the default figure dimensions, each rounded up to a power of
        // two.
        return mTextureManager.loadTexture(R.drawable.l2,
                MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH),
                MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
    }
}
