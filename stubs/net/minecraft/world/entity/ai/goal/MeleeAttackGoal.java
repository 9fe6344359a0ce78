/*
 * Stand-in for Minecraft's MeleeAttackGoal; its behaviour is not part of the stand-in, so it never runs.
 */
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followWithoutSight) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
