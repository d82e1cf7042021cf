/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** Maps the share of the duration that has passed, 0 to 1, to the share of the way covered. */
	float getPercentage(float pPercentage);
}
