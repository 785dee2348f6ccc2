/*
 * Loads a particle system from an asset path, places it at (x, y) and adds it to the held layer at
 * the fixed z, returning it for further setup.
 */
package com.game.tangguo;

import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.ParticleSystem;

/**
 * 在图层上加载粒子效果
 */
public class PubParticleManager {
	Layer layer;
	int z;

	public PubParticleManager(Layer layer, int z) {
		this.layer = layer;
		this.z = z;
	}

	public ParticleSystem particleLoad(float x, float y, String path) {
		ParticleSystem ps = ParticleLoader.load(path);
		ps.setPosition(x, y);
		layer.addChild(ps, z);
		return ps;
	}
}
