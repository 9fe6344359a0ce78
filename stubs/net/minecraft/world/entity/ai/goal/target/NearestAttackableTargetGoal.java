/*
 * Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest entity of a class,
 * within the mob's follow range, that the selector accepts and the mob may attack.
 */
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/**
 * Ignores interval and mustReach: canUse searches on every call, while Minecraft's searches on
 * about one call in interval and can require a reachable path.
 */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final TargetingConditions.Selector selector;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int interval, boolean mustSee,
                                       boolean mustReach, TargetingConditions.Selector selector) {
        super(mob, mustSee);
        this.targetType = targetType;
        this.selector = selector;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (!(mob.level() instanceof ServerLevel level)) return false;
        found = level.getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(mob.getAttributeValue(Attributes.FOLLOW_RANGE)),
                        e -> e != mob && selector.test(e, level) && canAttack(e, TargetingConditions.DEFAULT))
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return found != null;
    }

    @Override
    public void start() {
        mob.setTarget(found);
    }
}
