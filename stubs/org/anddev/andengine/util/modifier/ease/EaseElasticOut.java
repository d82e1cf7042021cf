/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {
	private static final EaseElasticOut INSTANCE = new EaseElasticOut();

	public static EaseElasticOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pPercentage) {
		return pPercentage <= 0 || pPercentage >= 1 ? Math.max(0, Math.min(1, pPercentage)) : (float) (Math.pow(2, -10 * pPercentage) * Math.sin((pPercentage - 0.075) * 2 * Math.PI / 0.3) + 1);
	}
}
