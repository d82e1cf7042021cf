/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.ParticleSystem.IParticleInitializer;

public class AccelerationInitializer implements IParticleInitializer {
	private final float[] mValues;

	public AccelerationInitializer(final float pAccelerationX, final float pAccelerationY) {
		this.mValues = new float[] { pAccelerationX, pAccelerationY };
	}
}
