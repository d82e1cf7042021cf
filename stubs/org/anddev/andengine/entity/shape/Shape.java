/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

/** A rectangle in the scene; it contains a point and collides with a shape by its bounds. */
public class Shape extends Entity implements IShape {
	private final float mWidth;
	private final float mHeight;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float x = this.getSceneX();
		final float y = this.getSceneY();
		return pX >= x && pX < x + this.mWidth && pY >= y && pY < y + this.mHeight;
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		final float x = this.getSceneX();
		final float y = this.getSceneY();
		final float otherX = pOtherShape.getSceneX();
		final float otherY = pOtherShape.getSceneY();
		return x < otherX + pOtherShape.getWidth() && otherX < x + this.mWidth && y < otherY + pOtherShape.getHeight() && otherY < y + this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
