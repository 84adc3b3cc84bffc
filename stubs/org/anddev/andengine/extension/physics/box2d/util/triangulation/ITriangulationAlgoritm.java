// Stand-in for AndEngine's Box2D extension (not the real engine): splits an outline into triangles.
package org.anddev.andengine.extension.physics.box2d.util.triangulation;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

public interface ITriangulationAlgoritm {

	/** The outline's points in order; returns three points per triangle. */
	List<Vector2> computeTriangles(List<Vector2> pVertices);
}
