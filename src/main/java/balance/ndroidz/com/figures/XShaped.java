/*
 * Builds the physics body for a plus-shaped figure whose outline matches its sprite. The
 * constructor loads the texture and places the sprite. initBody then traces a twelve-corner cross
 * scaled to that sprite, splits it into triangles and wraps them in a dynamic Box2D body tied to
 * the sprite. initBody reads the sprite's size, so initSprite must have run before it.
 */
package balance.ndroidz.com.figures;

import balance.ndroidz.com.GameManager;
import balance.ndroidz.com.R;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.triangulation.EarClippingTriangulator;
import org.anddev.andengine.extension.physics.box2d.util.triangulation.ITriangulationAlgoritm;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class XShaped extends Figure {

    public XShaped(PhysicsWorld pPhysicsWorld, Scene pScene,
            GameManager gameManager, float x, float y) {
        super(pPhysicsWorld, pScene, gameManager);
        initSprite(x, y, loadTexture());
    }

    @Override
    public void initBody() {
        try {
            // Dividing pixel size by 32 gives physics units at the ratio PhysicsFactory uses by
            // default; a 96-pixel sprite gives w = 3, so each arm spans ±1.5 and is 1.0 wide.
            final float w = getSprite().getWidth() / 32;
            final float h = getSprite().getHeight() / 32;
            final ArrayList<Vector2> vertices = new ArrayList<Vector2>();
            // Corners, in order around the outline, of the union of the middle row and middle
            // column of a 3x3 grid laid over the sprite; ±0.16666 marks the inner grid lines one
            // sixth from the centre.
            vertices.add(new Vector2(-0.16666f * w, -0.5f * h));
            vertices.add(new Vector2(0.16666f * w, -0.5f * h));
            vertices.add(new Vector2(0.16666f * w, -0.16666f * h));
            vertices.add(new Vector2(0.5f * w, -0.16666f * h));
            vertices.add(new Vector2(0.5f * w, 0.16666f * h));
            vertices.add(new Vector2(0.16666f * w, 0.16666f * h));
            vertices.add(new Vector2(0.16666f * w, 0.5f * h));
            vertices.add(new Vector2(-0.16666f * w, 0.5f * h));
            vertices.add(new Vector2(-0.16666f * w, 0.16666f * h));
            vertices.add(new Vector2(-0.5f * w, 0.16666f * h));
            vertices.add(new Vector2(-0.5f * w, -0.16666f * h));
            vertices.add(new Vector2(-0.16666f * w, -0.16666f * h));

            // The cross is concave and Box2D polygon fixtures must be convex, so ear clipping
            // splits it into triangles, returned as a flat vertex list three per triangle.
            final ITriangulationAlgoritm trianglulator = new EarClippingTriangulator();
            final ArrayList<Vector2> triangles = new ArrayList<Vector2>(
                    trianglulator.computeTriangles(vertices));

            final Body faceBody = PhysicsFactory.createTrianglulatedBody(
                    getPhysicsWorld(), getSprite(), triangles,
                    BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
            setBody(faceBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected TextureRegion loadTexture() {
        // Texture dimensions are rounded up to powers of two from the default figure size; for
        // example, a default of 90 pixels gives 128.
        return mTextureManager.loadTexture(
                R.drawable.x,
                MathUtils.nextPowerOfTwo(GameManager.getConstants()
                        .DEFAULT_FIGURE_WIDTH),
                MathUtils.nextPowerOfTwo(GameManager.getConstants()
                        .DEFAULT_FIGURE_HEIGHT));
    }

}
