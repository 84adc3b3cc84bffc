/*
 * Builds the physics body for a Z-shaped figure whose outline matches its sprite. The constructor
 * loads the texture and places the sprite. initBody then traces an eight-corner outline scaled to
 * that sprite, triangulates it and binds a dynamic Box2D body to the sprite. The sprite must exist
 * before initBody runs, because its size sets the outline.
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

public class ZShaped extends Figure {

    public ZShaped(PhysicsWorld pPhysicsWorld, Scene pScene,
            GameManager gameManager, float x, float y) {
        super(pPhysicsWorld, pScene, gameManager);
        initSprite(x, y, loadTexture());
    }

    @Override
    public void initBody() {
        try {
            final ArrayList<Vector2> vertices = new ArrayList<Vector2>();
            // Pixel size divided by 32 gives physics units at PhysicsFactory's default ratio; a
            // 96-pixel-wide sprite gives w = 3.
            final float w = getSprite().getWidth() / 32;
            final float h = getSprite().getHeight() / 32;
            // Outline of five cells of a 3x3 grid: the full middle row, plus one corner cell at
            // each end on opposite sides, above and below. ±0.16666 marks the inner grid lines.
            vertices.add(new Vector2(0.16666f * w, -0.5f * h));
            vertices.add(new Vector2(0.5f * w, -0.5f * h));
            vertices.add(new Vector2(0.5f * w, 0.16666f * h));
            vertices.add(new Vector2(-0.16666f * w, 0.16666f * h));
            vertices.add(new Vector2(-0.16666f * w, 0.5f * h));
            vertices.add(new Vector2(-0.5f * w, 0.5f * h));
            vertices.add(new Vector2(-0.5f * w, -0.16666f * h));
            vertices.add(new Vector2(0.16666f * w, -0.16666f * h));

            // The outline is concave, so it is cut into convex triangles, as Box2D fixtures
            // require.
            final ITriangulationAlgoritm trianglulator = new EarClippingTriangulator();
            final ArrayList<Vector2> triangles = new ArrayList<Vector2>(
                    trianglulator.computeTriangles(vertices));

            final Body faceBody = PhysicsFactory.createTrianglulatedBody(
                    getPhysicsWorld(), getSprite(), triangles,
                    BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
            setBody(faceBody);
        } catch (Exception e) {
            // A failure is only printed, and the figure is left without a body.
            e.printStackTrace();
        }
    }

    @Override
    protected TextureRegion loadTexture() {
        // Texture dimensions are the next powers of two above the default figure size.
        return mTextureManager.loadTexture(
                R.drawable.z,
                MathUtils.nextPowerOfTwo(GameManager.getConstants()
                        .DEFAULT_FIGURE_WIDTH),
                MathUtils.nextPowerOfTwo(GameManager.getConstants()
                        .DEFAULT_FIGURE_HEIGHT));
    }

}
