/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.ParticleSystem.IParticleModifier;

public class ExpireModifier implements IParticleModifier {
	private final float[] mValues;

	public ExpireModifier(final float pLifeTime) {
		this.mValues = new float[] { pLifeTime };
	}
}
