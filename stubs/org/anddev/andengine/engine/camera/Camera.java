/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.engine.camera;

/** The part of the scene that the screen shows, in scene coordinates. */
public class Camera {
	private final float mX;
	private final float mY;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** Converts a point of a view of the given size to scene coordinates. */
	public float[] convertViewToSceneCoordinates(final float pViewX, final float pViewY, final int pViewWidth, final int pViewHeight) {
		return new float[] { this.mX + pViewX * this.mWidth / pViewWidth, this.mY + pViewY * this.mHeight / pViewHeight };
	}
}
