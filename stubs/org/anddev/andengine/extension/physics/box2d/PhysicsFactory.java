// Stand-in for AndEngine's Box2D extension (not the real engine): makes gdx-box2d bodies for a
// shape, placed at the shape's centre and angle (32 pixels a metre unless given).
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;

public class PhysicsFactory {

	/** Box2D merges polygon points closer than this, in metres (half its linear slop). */
	private static final float WELD_DISTANCE = 0.0025f;
	/** Twice the least triangle area kept, in square metres; about 0.1 square pixels. */
	private static final float MIN_DOUBLE_AREA = 0.0001f;

	private PhysicsFactory() {
	}

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity,
			final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	/** A box the shape's size. */
	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final Sprite pShape,
			final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final Body body = createBody(pPhysicsWorld, pShape, pBodyType, PhysicsWorld.PIXEL_TO_METER_RATIO);
		final PolygonShape box = new PolygonShape();
		// The half-sizes use the unscaled width and height here, unlike AndEngine, which uses the
		// scaled ones.
		box.setAsBox(pShape.getWidth() / 2 / PhysicsWorld.PIXEL_TO_METER_RATIO,
				pShape.getHeight() / 2 / PhysicsWorld.PIXEL_TO_METER_RATIO);
		createFixture(body, pFixtureDef, box);
		return body;
	}

	/** A circle as wide as the shape. */
	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final Sprite pShape,
			final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final Body body = createBody(pPhysicsWorld, pShape, pBodyType, PhysicsWorld.PIXEL_TO_METER_RATIO);
		final CircleShape circle = new CircleShape();
		circle.setRadius(pShape.getWidth() / 2 / PhysicsWorld.PIXEL_TO_METER_RATIO);
		createFixture(body, pFixtureDef, circle);
		return body;
	}

	/** A convex polygon of vertices given in metres about the shape's centre. */
	public static Body createPolygonBody(final PhysicsWorld pPhysicsWorld, final Sprite pShape,
			final Vector2[] pVertices, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		return createPolygonBody(pPhysicsWorld, pShape, pVertices, pBodyType, pFixtureDef,
				PhysicsWorld.PIXEL_TO_METER_RATIO);
	}

	public static Body createPolygonBody(final PhysicsWorld pPhysicsWorld, final Sprite pShape,
			final Vector2[] pVertices, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef,
			final float pPixelToMeterRatio) {
		final Body body = createBody(pPhysicsWorld, pShape, pBodyType, pPixelToMeterRatio);
		final PolygonShape polygon = new PolygonShape();
		polygon.set(pVertices);
		createFixture(body, pFixtureDef, polygon);
		return body;
	}

	/**
	 * One triangle fixture of every three vertices, given in metres about the shape's centre. A
	 * triangle without area is left out: the ear clipper can give one for an outline with points
	 * in line (XShaped's), and gdx-box2d's native code aborts the process on it.
	 */
	public static Body createTrianglulatedBody(final PhysicsWorld pPhysicsWorld, final Sprite pShape,
			final List<Vector2> pTriangleVertices, final BodyDef.BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		final Body body = createBody(pPhysicsWorld, pShape, pBodyType, PhysicsWorld.PIXEL_TO_METER_RATIO);
		for (int i = 0; i + 2 < pTriangleVertices.size(); i += 3) {
			final Vector2 a = pTriangleVertices.get(i);
			final Vector2 b = pTriangleVertices.get(i + 1);
			final Vector2 c = pTriangleVertices.get(i + 2);
			if (hasArea(a, b, c)) {
				final PolygonShape triangle = new PolygonShape();
				triangle.set(new Vector2[] { a, b, c });
				createFixture(body, pFixtureDef, triangle);
			}
		}
		return body;
	}

	private static boolean hasArea(final Vector2 pA, final Vector2 pB, final Vector2 pC) {
		final float weldDistanceSquared = WELD_DISTANCE * WELD_DISTANCE;
		return pA.dst2(pB) > weldDistanceSquared && pB.dst2(pC) > weldDistanceSquared
				&& pC.dst2(pA) > weldDistanceSquared
				&& Math.abs((pB.x - pA.x) * (pC.y - pA.y) - (pB.y - pA.y) * (pC.x - pA.x)) > MIN_DOUBLE_AREA;
	}

	private static Body createBody(final PhysicsWorld pPhysicsWorld, final Sprite pShape,
			final BodyDef.BodyType pBodyType, final float pPixelToMeterRatio) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		// The centre comes from the shape's own position and ignores its parents, unlike
		// AndEngine, which takes the scene centre.
		bodyDef.position.set((pShape.getX() + pShape.getWidth() / 2) / pPixelToMeterRatio,
				(pShape.getY() + pShape.getHeight() / 2) / pPixelToMeterRatio);
		bodyDef.angle = (float) Math.toRadians(pShape.getRotation());
		return pPhysicsWorld.createBody(bodyDef);
	}

	private static void createFixture(final Body pBody, final FixtureDef pFixtureDef, final Shape pShape) {
		pFixtureDef.shape = pShape;
		pBody.createFixture(pFixtureDef);
		pShape.dispose();
	}
}
