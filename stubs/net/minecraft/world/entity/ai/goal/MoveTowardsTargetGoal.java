/*
 * Stand-in for Minecraft's MoveTowardsTargetGoal; its behaviour is not part of the stand-in, so it never runs.
 */
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MoveTowardsTargetGoal extends Goal {
    public MoveTowardsTargetGoal(PathfinderMob mob, double speed, float within) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
