/*
 * Stand-in for Minecraft's DustParticleOptions: a dust particle of an RGB colour and a scale.
 */
package net.minecraft.core.particles;

public record DustParticleOptions(int color, float scale) implements ParticleOptions {
}
