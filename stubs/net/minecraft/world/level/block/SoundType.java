/*
 * Stand-in for Minecraft's SoundType: the sounds of a block.
 */
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType ANVIL = new SoundType();

    private SoundType() {
    }
}
