/*
 * Stand-in for Minecraft's MobEffect: a kind of status effect, known here by name only.
 */
package net.minecraft.world.effect;

public record MobEffect(String name) {
}
