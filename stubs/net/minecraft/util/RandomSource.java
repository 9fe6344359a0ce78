/*
 * Stand-in for Minecraft's RandomSource: a seedable random number source.
 */
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
    public static RandomSource create() {
        return new RandomSource();
    }

    public static RandomSource create(long seed) {
        RandomSource random = new RandomSource();
        random.setSeed(seed);
        return random;
    }
}
