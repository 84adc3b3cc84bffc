/*
 * Builds a concave dynamic figure from an eight-vertex outline, triangulated by ear clipping
 * because a Box2D polygon fixture must be convex. The constructor loads a single texture and
 * passes it to initSprite, which attaches the sprite and then calls initBody to shape the body
 * from the sprite's size.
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

public class JShaped extends Figure {
    public JShaped(PhysicsWorld pPhysicsWorld, Scene pScene,
                   final GameManager pGameManager,
                   float x, float y) {
        super(pPhysicsWorld, pScene, pGameManager);

        initSprite(x, y, loadTexture());
    }

    @Override
    public void initBody() {
        try {
            // Sprite size in metres at 32 pixels per metre, since the vertices are placed relative
            // to the body centre: a 96-pixel sprite is 3 m wide, so 0.16666 of it is about 0.5 m.
            final float width = getSprite().getWidth() / 32.0f;
            final float height = getSprite().getHeight() / 32.0f;

            final ArrayList<Vector2> vertices = new ArrayList<Vector2>();
            // The values ±0.5 and ±0.16666 split the sprite into a three by three grid; the
            // outline covers six cells: the whole column with x above 1/6, the whole row with y
            // above 1/6, and the middle-row cell with x below -1/6.
            vertices.add(new Vector2(-0.5f * width, -0.16666f * height));
            vertices.add(new Vector2(-0.16666f * width, -0.16666f * height));
            vertices.add(new Vector2(-0.16666f * width, 0.16666f * height));
            vertices.add(new Vector2(0.16666f * width, 0.16666f * height));
            vertices.add(new Vector2(0.16666f * width, -0.5f * height));
            vertices.add(new Vector2(0.5f * width, -0.5f * height));
            vertices.add(new Vector2(0.5f * width, 0.5f * height));
            vertices.add(new Vector2(-0.5f * width, 0.5f * height));

            final ITriangulationAlgoritm triangulationAlgoritm = new EarClippingTriangulator();
            // The triangulator returns vertices three per triangle, which createTrianglulatedBody
            // turns into one fixture per triangle.
            final ArrayList<Vector2> triangles = new ArrayList<Vector2>(triangulationAlgoritm.computeTriangles(vertices));

            setBody(PhysicsFactory.createTrianglulatedBody(getPhysicsWorld(), getSprite(), triangles, BodyDef.BodyType.DynamicBody, FIXTURE_DEF));
        } catch (Exception ex) {
            // An exception here means setBody is never called, so the figure has no body.
            ex.printStackTrace();
        }
    }

    @Override
    protected TextureRegion loadTexture() {
        // A single texture at the default figure size, rounded up to powers of two.
        return mTextureManager.loadTexture(R.drawable.j,
                MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_WIDTH),
                MathUtils.nextPowerOfTwo(GameManager.getConstants().DEFAULT_FIGURE_HEIGHT));
    }
}
