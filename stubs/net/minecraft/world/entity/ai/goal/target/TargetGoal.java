/*
 * Stand-in for Minecraft's TargetGoal: a goal that picks the mob's target; it runs while the
 * target lives and the mob may attack it, and clears the target when it stops.
 */
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
    }

    protected boolean canAttack(LivingEntity target, TargetingConditions conditions) {
        return target != null && mob.canAttack(target);
    }

    @Override
    public boolean canContinueToUse() {
        return canAttack(mob.getTarget(), TargetingConditions.DEFAULT);
    }

    @Override
    public void stop() {
        mob.setTarget(null);
    }
}
