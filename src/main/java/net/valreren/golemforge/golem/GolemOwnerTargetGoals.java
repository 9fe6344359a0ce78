/*
 * Provides two target goals that turn the owner's latest combat event into the golem's target.
 * canUse resolves the owner from its UUID on the server and reads the owner's last-hurt record. It
 * compares that record's timestamp with the one stored at the last start, so each hit is answered
 * once. start then sets the target and stores the new timestamp. canUse leaves the chosen entity
 * in a field that start reads, so start relies on canUse having just returned true.
 */
package net.valreren.golemforge.golem;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

/**
 * Goals that let an owned golem assist/defend its player the same way a tamed wolf does:
 * <ul>
 *   <li>{@link AssistOwnerGoal} — attack whatever the owner just attacked.</li>
 *   <li>{@link DefendOwnerGoal} — attack whatever just attacked the owner.</li>
 * </ul>
 * Neither goal targets other golems.
 */
public final class GolemOwnerTargetGoals {

    private GolemOwnerTargetGoals() {}

    static LivingEntity resolveOwner(ModularGolemEntity golem) {
        UUID ownerId = golem.getOwnerUUID();
        // Returns null on the client, when the owner is not loaded in this level, or when the
        // owner is not a living entity, and either goal then stays idle.
        if (ownerId == null || !(golem.level() instanceof ServerLevel level)) return null;
        return level.getEntity(ownerId) instanceof LivingEntity living ? living : null;
    }

    /** Skips players as well as golems. */
    public static class AssistOwnerGoal extends TargetGoal {
        private final ModularGolemEntity golem;
        private LivingEntity victim;
        /**
         * Starts at 0, so an owner timestamp of 0 counts as no new hit.
         */
        private int lastHurtTimestamp;

        public AssistOwnerGoal(ModularGolemEntity golem) {
            super(golem, false);
            this.golem = golem;
            // Only the TARGET flag is claimed, so this goal competes with other targeting goals,
            // not with movement goals.
            this.setFlags(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            LivingEntity owner = resolveOwner(golem);
            if (owner == null) return false;
            victim = owner.getLastHurtMob();
            int timestamp = owner.getLastHurtMobTimestamp();
            if (timestamp == lastHurtTimestamp || victim == null) return false;
            if (victim instanceof ModularGolemEntity || victim instanceof Player) return false;
            return this.canAttack(victim, TargetingConditions.DEFAULT);
        }

        @Override
        public void start() {
            golem.setTarget(victim);
            LivingEntity owner = resolveOwner(golem);
            // Storing the timestamp here, not in canUse, keeps the same hit from starting the goal
            // again.
            if (owner != null) this.lastHurtTimestamp = owner.getLastHurtMobTimestamp();
            super.start();
        }
    }

    /** Skips golems and anything the golem's owner owns. */
    public static class DefendOwnerGoal extends TargetGoal {
        private final ModularGolemEntity golem;
        private LivingEntity aggressor;
        private int lastHurtTimestamp;

        public DefendOwnerGoal(ModularGolemEntity golem) {
            super(golem, false);
            this.golem = golem;
            this.setFlags(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            LivingEntity owner = resolveOwner(golem);
            if (owner == null) return false;
            aggressor = owner.getLastHurtByMob();
            int timestamp = owner.getLastHurtByMobTimestamp();
            if (timestamp == lastHurtTimestamp || aggressor == null) return false;
            // Unlike AssistOwnerGoal, there is no Player check here; exclusion rests only on
            // isOwnedBy and the golem type test.
            if (golem.isOwnedBy(aggressor) || aggressor instanceof ModularGolemEntity) return false;
            return this.canAttack(aggressor, TargetingConditions.DEFAULT);
        }

        @Override
        public void start() {
            golem.setTarget(aggressor);
            LivingEntity owner = resolveOwner(golem);
            if (owner != null) this.lastHurtTimestamp = owner.getLastHurtByMobTimestamp();
            super.start();
        }
    }
}
