/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.ParticleSystem.IParticleInitializer;

public class RotationInitializer implements IParticleInitializer {
	private final float[] mValues;

	public RotationInitializer(final float pMinRotation, final float pMaxRotation) {
		this.mValues = new float[] { pMinRotation, pMaxRotation };
	}
}
