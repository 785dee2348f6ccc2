// Stand-in for WiEngine (a native game engine that can't be had here): particles are not simulated.
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

public class ParticleSystem extends Node {
	private final int maxParticleCount;
	private float life;

	protected ParticleSystem(int maxParticleCount) {
		this.maxParticleCount = maxParticleCount;
	}

	public int getMaxParticleCount() {
		return maxParticleCount;
	}

	public float getLife() {
		return life;
	}

	/**
	 * Drops the variance, which WiEngine keeps.
	 */
	public void setLifeVariance(float life, float variance) {
		this.life = life;
	}

	/**
	 * Empty, like the setters below; in WiEngine they shape the emitted particles.
	 */
	public void setTexture(Texture2D texture) {
	}

	public void setAutoRemoveOnFinish(boolean remove) {
	}

	public void setDuration(float duration) {
	}

	public void setStartColorVariance(float r, float g, float b, float a, float rVar, float gVar, float bVar, float aVar) {
	}

	public void setEndColorVariance(float r, float g, float b, float a, float rVar, float gVar, float bVar, float aVar) {
	}

	public void setDirectionAngleVariance(float angle, float variance) {
	}

	public void setSpeedVariance(float speed, float variance) {
	}

	public void setRadialAccelerationVariance(float accel, float variance) {
	}

	public void setTangentialAccelerationVariance(float accel, float variance) {
	}

	public void setStartSizeVariance(float size, float variance) {
	}

	public void setEmissionRate(float rate) {
	}

	public void setBlendAdditive(boolean additive) {
	}
}
