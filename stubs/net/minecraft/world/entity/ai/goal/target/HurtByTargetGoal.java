/*
 * Stand-in for Minecraft's HurtByTargetGoal; its behaviour is not part of the stand-in, so it
 * never runs.
 */
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignored) {
        super(mob, true);
    }

    public HurtByTargetGoal setAlertOthers(Class<?>... ignored) {
        return this;
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
