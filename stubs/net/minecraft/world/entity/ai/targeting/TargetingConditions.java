/*
 * Stand-in for Minecraft's TargetingConditions: the rules a target must meet; only the defaults
 * and the selector shape are here.
 */
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public final class TargetingConditions {
    public static final TargetingConditions DEFAULT = new TargetingConditions();

    private TargetingConditions() {
    }

    @FunctionalInterface
    public interface Selector {
        boolean test(LivingEntity target, ServerLevel level);
    }
}
