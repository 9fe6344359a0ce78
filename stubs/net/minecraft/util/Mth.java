/*
 * Stand-in for Minecraft's Mth: the maths helpers the mod calls.
 */
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float cos(float radians) {
        return (float) Math.cos(radians);
    }
}
