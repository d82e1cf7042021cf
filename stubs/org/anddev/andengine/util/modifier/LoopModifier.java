/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.util.modifier;

/** Runs its modifier pLoopCount times, or endlessly with LOOP_CONTINUOUS, telling its listeners. */
public class LoopModifier<T> implements IModifier<T> {
	public static final int LOOP_CONTINUOUS = -1;

	/**
	 * There is one listener, fixed at construction; AndEngine's modifiers keep a list of listeners
	 * that can be added to or removed later, which this stub cannot do.
	 */
	private final IModifierListener<T> mModifierListener;
	private final int mLoopCount;
	private final ILoopModifierListener<T> mLoopModifierListener;
	private final IModifier<T> mModifier;
	private int mLoop;
	private boolean mStarted;
	private boolean mFinished;

	public LoopModifier(final IModifierListener<T> pModifierListener, final int pLoopCount, final ILoopModifierListener<T> pLoopModifierListener, final IModifier<T> pModifier) {
		this.mModifierListener = pModifierListener;
		this.mLoopCount = pLoopCount;
		this.mLoopModifierListener = pLoopModifierListener;
		this.mModifier = pModifier;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (!this.mStarted) {
			this.mStarted = true;
			if (this.mModifierListener != null) {
				this.mModifierListener.onModifierStarted(this, pItem);
			}
			this.onLoopStarted();
		}
		float used = 0;
		while (!this.mFinished && used < pSecondsElapsed) {
			used += this.mModifier.onUpdate(pSecondsElapsed - used, pItem);
			if (this.mModifier.isFinished()) {
				if (this.mLoopModifierListener != null) {
					this.mLoopModifierListener.onLoopFinished(this, this.mLoop, this.mLoopCount);
				}
				this.mLoop++;
				if (this.mLoopCount != LOOP_CONTINUOUS && this.mLoop >= this.mLoopCount) {
					this.mFinished = true;
					if (this.mModifierListener != null) {
						this.mModifierListener.onModifierFinished(this, pItem);
					}
				} else {
					this.mModifier.reset();
					this.onLoopStarted();
				}
			}
		}
		return used;
	}

	private void onLoopStarted() {
		if (this.mLoopModifierListener != null) {
			this.mLoopModifierListener.onLoopStarted(this, this.mLoop, this.mLoopCount);
		}
	}

	@Override
	public void reset() {
		this.mLoop = 0;
		this.mStarted = false;
		this.mFinished = false;
		this.mModifier.reset();
	}

	public interface ILoopModifierListener<T> {
		void onLoopStarted(LoopModifier<T> pLoopModifier, int pLoopNumber, int pLoopCount);

		void onLoopFinished(LoopModifier<T> pLoopModifier, int pLoopNumber, int pLoopCount);
	}
}
