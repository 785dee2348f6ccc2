/*
 * Builds an endlessly emitting star particle effect with additive blending from the
 * particle_stars1 texture. The make factory creates it with 50 particles.
 */
package com.game.tangguo;

import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

public class ParticleFlower extends QuadParticleSystem
{
    protected ParticleFlower()
    {
        this(50);
    }

    protected ParticleFlower(int particleCount)
    {
        super(particleCount);

        // timeLife
        setDuration(-1);
        setDirectionAngleVariance(90, 270);
        setSpeedVariance(180, 80);
        setRadialAccelerationVariance(-160, 0);
        setTangentialAccelerationVariance(10, 0);
        setLifeVariance(6, 2);
        setStartSizeVariance(20, 6);
        // Capacity divided by particle life keeps the pool about full as particles expire; 50
        // particles with a life of 6 gives about 8.3 per second.
        setEmissionRate(getMaxParticleCount() / getLife());
        setStartColorVariance(0.50f, 0.50f, 0.50f, 1.0f, 0.5f, 0.5f, 0.5f, 0.5f);
        setEndColorVariance(0.f, 0.f, 0.f, 0.5f, 0.f, 0.f, 0.f, 0.f);

        setTexture(PubTexture2D.make("particle_stars1"));
        setAutoRemoveOnFinish(true);
        autoRelease();
        setBlendAdditive(true);
    }

    public static ParticleSystem make()
    {
        return new ParticleFlower();
    }
}
