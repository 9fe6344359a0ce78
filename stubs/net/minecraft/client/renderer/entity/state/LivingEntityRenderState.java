/*
 * Stand-in for Minecraft's LivingEntityRenderState: the frame's copy of a living entity's body
 * rotation, walk animation and scale.
 */
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
    public float scale = 1.0F;
}
