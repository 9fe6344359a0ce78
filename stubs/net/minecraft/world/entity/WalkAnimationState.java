/*
 * Stand-in for Minecraft's WalkAnimationState: how far and how fast a living entity's legs have
 * swung.
 */
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;
    private float position;

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Moves the swing on by the current speed. */
    public void update() {
        position += speed;
    }

    public float speed(float partialTick) {
        return speed;
    }

    public float position(float partialTick) {
        return position + speed * partialTick;
    }
}
