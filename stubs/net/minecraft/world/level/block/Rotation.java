/*
 * Stand-in for Minecraft's Rotation: a turn about the vertical axis in quarter steps.
 */
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    /** Vertical directions don't turn. */
    public Direction rotate(Direction direction) {
        if (direction.getStepY() != 0) return direction;
        for (int i = 0; i < ordinal(); i++) {
            direction = direction.getClockWise();
        }
        return direction;
    }
}
