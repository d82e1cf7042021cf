/* Stand-in for the AndEngine GLES1 Box2D extension, handing physics on to gdx-box2d (see README). */
package org.anddev.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayDeque;

/** Reuses recycled vectors. */
public class Vector2Pool {
	private static final ArrayDeque<Vector2> POOL = new ArrayDeque<Vector2>();

	public static Vector2 obtain(final float pX, final float pY) {
		final Vector2 vector = POOL.poll();
		return vector == null ? new Vector2(pX, pY) : vector.set(pX, pY);
	}

	public static void recycle(final Vector2 pVector) {
		POOL.push(pVector);
	}
}
