/* Stand-in for the AndEngine GLES1 Box2D extension, handing physics on to gdx-box2d (see README). */
package org.anddev.andengine.extension.physics.box2d.util.constants;

public interface PhysicsConstants {
	/** Pixels in a metre of the physics world. */
	float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;
}
