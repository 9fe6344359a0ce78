/*
 * Supplies the AI goals that make a golem obey its command mode. Each goal checks golem.getMode(),
 * so a mode change ends it at its next check. FollowOwnerGoal keeps the golem near its owner,
 * ReturnToPostGoal pulls it back to its guard position, and StrollGoal wanders in every mode
 * except follow. Following waits while a target is set, but a guard golem pulled too far from its
 * post loses its target.
 */
package net.valreren.golemforge.golem;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;

/**
 * Goals that carry out the golem's command modes.
 */
public final class GolemCommandGoals {
    /** How far guard mode lets the golem stray from its post before homing. */
    static final double GUARD_RADIUS = 10.0;

    private GolemCommandGoals() {
    }

    /**
     * Follow mode: shadow the owner loosely while the golem has no target.
     * Starts beyond 6 blocks, stops within 3, re-paths only every half second,
     * and teleports when the owner is more than 24 blocks away.
     */
    public static class FollowOwnerGoal extends Goal {
        private final ModularGolemEntity golem;
        private LivingEntity owner;
        private int recalc;

        public FollowOwnerGoal(ModularGolemEntity golem) {
            this.golem = golem;
            // The MOVE and LOOK flags keep other goals that claim movement or head direction from
            // running at the same time.
            setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (golem.getMode() != GolemMode.FOLLOW || golem.getTarget() != null) return false;
            LivingEntity owner = GolemOwnerTargetGoals.resolveOwner(golem);
            if (owner == null || owner.isSpectator()) return false;
            // Already close enough — no point idling on the pathfinder.
            if (golem.distanceToSqr(owner) < 36.0) return false;
            this.owner = owner;
            return true;
        }

        @Override
        public boolean canContinueToUse() {
            // Owner liveness is re-checked because the owner was captured in canUse and may have
            // died since.
            return owner != null && owner.isAlive()
                    && golem.getMode() == GolemMode.FOLLOW
                    && golem.getTarget() == null
                    && golem.distanceToSqr(owner) > 9.0;
        }

        @Override
        public void start() {
            // Zero makes the first tick's decrement reach -1, so the first path is requested at
            // once and then every 10 ticks after that.
            this.recalc = 0;
        }

        @Override
        public void stop() {
            this.owner = null;
            // Clearing the owner and stopping navigation keeps a stale path from carrying on after
            // following ends.
            golem.getNavigation().stop();
        }

        @Override
        public void tick() {
            golem.getLookControl().setLookAt(owner, 10.0f, golem.getMaxHeadXRot());
            if (--recalc > 0) return;
            recalc = 10;
            // 576 is 24 squared; past that distance the golem warps next to the owner instead of
            // walking.
            if (golem.distanceToSqr(owner) > 24.0 * 24.0) {
                golem.warpTo(owner.blockPosition());
            } else {
                golem.getNavigation().moveTo(owner, 1.1);
            }
        }
    }

    /**
     * Guard mode: hold the post. The golem heads back once it is more than
     * {@code GUARD_RADIUS} from its post without a target, or more than 2.5 times
     * that while fighting; the target is dropped on the way back, and the golem
     * warps home if no path exists and it is over 3 times that away.
     */
    public static class ReturnToPostGoal extends Goal {
        private final ModularGolemEntity golem;

        public ReturnToPostGoal(ModularGolemEntity golem) {
            this.golem = golem;
            setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        /** Whether the golem is more than {@code leash} blocks from its post. */
        private boolean tooFar(double leash) {
            BlockPos post = golem.getGuardPos();
            // With no post the golem is never too far, so guard goals stay idle for a golem
            // without one.
            return post != null
                    && golem.distanceToSqr(post.getX() + 0.5, post.getY(), post.getZ() + 0.5)
                    > leash * leash;
        }

        @Override
        public boolean canUse() {
            // Example: with a target the leash is 25 blocks (625 squared), so the golem may chase
            // that far before it is called back.
            return golem.getMode() == GolemMode.GUARD && (golem.getTarget() == null
                    ? tooFar(GUARD_RADIUS)
                    : tooFar(GUARD_RADIUS * 2.5));
        }

        @Override
        public boolean canContinueToUse() {
            // Once triggered, the goal runs until the golem is within 2 blocks of the post or the
            // path ends, not just until it is back inside the radius.
            return golem.getMode() == GolemMode.GUARD
                    && tooFar(2.0)
                    && !golem.getNavigation().isDone();
        }

        @Override
        public void start() {
            // post is non-null here because canUse only succeeds when tooFar found one.
            BlockPos post = golem.getGuardPos();
            // The target is dropped so that targeting goals do not steer the golem straight back
            // out.
            golem.setTarget(null);
            // A false result from moveTo means no path was found; the warp then applies only
            // beyond 30 blocks, and otherwise the goal simply ends.
            if (!golem.getNavigation().moveTo(post.getX() + 0.5, post.getY(), post.getZ() + 0.5, 1.0)
                    && tooFar(GUARD_RADIUS * 3.0)) {
                golem.warpTo(post);
            }
        }
    }

    /** Random stroll that is disabled in follow mode. */
    public static class StrollGoal extends WaterAvoidingRandomStrollGoal {
        private final ModularGolemEntity golem;

        public StrollGoal(ModularGolemEntity golem, double speed) {
            super(golem, speed);
            this.golem = golem;
        }

        @Override
        public boolean canUse() {
            // The mode is checked before the parent, so follow mode never rolls a random wander
            // position.
            return golem.getMode() != GolemMode.FOLLOW && super.canUse();
        }
    }
}
