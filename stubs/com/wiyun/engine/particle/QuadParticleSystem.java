// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.particle;

public class QuadParticleSystem extends ParticleSystem {

	public QuadParticleSystem(int maxParticleCount) {
		super(maxParticleCount);
	}
}
