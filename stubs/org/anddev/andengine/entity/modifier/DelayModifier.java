/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Lasts its duration and changes nothing; the modifiers that change their entity over time extend it. */
public class DelayModifier implements IEntityModifier {
	private final float mDuration;
	private float mSecondsElapsed;

	public DelayModifier(final float pDuration) {
		this.mDuration = pDuration;
	}

	@Override
	public boolean isFinished() {
		return this.mSecondsElapsed >= this.mDuration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (this.isFinished()) {
			return 0;
		}
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		this.onSetValues(pEntity, this.mSecondsElapsed / this.mDuration);
		return used;
	}

	/** pPercentage is the share of the duration that has passed, 0 to 1. */
	protected void onSetValues(final IEntity pEntity, final float pPercentage) {
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
	}
}
