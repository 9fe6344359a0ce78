/*
 * The golem's goals as its goal selectors run them each tick: following, guarding, strolling,
 * defending and assisting the owner, and hunting hostile mobs.
 */
package net.valreren.golemforge.golem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.valreren.golemforge.Host;
import net.valreren.golemforge.Host.Zombie;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GolemGoalsTest {
    /**
     * Villager and creeper types built straight from their constructors, for use with add, since
     * Host gives helpers only for players, golems and zombies.
     */
    static final EntityType<Villager> VILLAGER = EntityType.Builder.<Villager>of(Villager::new, MobCategory.CREATURE).build(null);
    static final EntityType<Creeper> CREEPER = EntityType.Builder.<Creeper>of(Creeper::new, MobCategory.MONSTER).build(null);
    final ServerLevel level = new ServerLevel();
    final Player owner = Host.player(level, 0, 64, 0);
    final ModularGolemEntity golem = Host.golem(level, GolemConfig.DEFAULT, owner);

    @BeforeAll
    static void start() {
        Host.start();
    }

    <T extends net.minecraft.world.entity.Mob> T add(EntityType<T> type, double x, double z) {
        T mob = type.create(level, null);
        mob.setPos(x, 64, z);
        level.addFreshEntity(mob);
        return mob;
    }

    /**
     * The tests read a null destination as the golem having no path this tick.
     */
    Vec3 destination() {
        return golem.getNavigation().getDestination();
    }

    @Test
    void followModeWalksToWarpsToAndStopsNearTheOwner() {
        golem.setMode(GolemMode.FOLLOW);
        golem.tick();
        assertNull(destination(), "no stroll while following, and the owner is close");
        // Ten blocks out, the follow goal paths to the owner's exact position and looks at the
        // owner.
        golem.setPos(10, 64, 0);
        golem.tick();
        assertEquals(owner.position().toString(), destination().toString());
        assertSame(owner, golem.getLookControl().getLookAt());
        // At 2 blocks the golem is inside the 3-block stop range, so no path is set.
        golem.setPos(2, 64, 0);
        golem.tick();
        assertNull(destination(), "stops within 3 blocks");

        // At 30 blocks it teleports instead of walking; a squared distance of at most 12.5 puts it
        // within about 3.5 blocks of the owner.
        golem.setPos(30, 64, 0);
        golem.tick();
        assertTrue(golem.distanceToSqr(owner) <= 12.5, "warped beside the owner: " + golem.position());

        golem.setMode(GolemMode.WANDER);
        golem.tick();
        assertTrue(destination() != null, "wandering strolls");
    }

    @Test
    void guardModeHoldsThePost() {
        golem.setMode(GolemMode.GUARD);
        // Setting GUARD takes the golem's block as its post, and the test expects that block's
        // centre, (0.5, 64, 0.5).
        Vec3 post = new Vec3(0.5, 64, 0.5);
        golem.setPos(12, 64, 0.5);
        golem.tick();
        assertEquals(post.toString(), destination().toString(), "heads back past 10 blocks");

        // Navigation is cleared before each step so that the destination checked next comes only
        // from the following tick.
        golem.getNavigation().stop();
        // The zombie at x = 20 is 19.5 blocks from the post, inside the 25-block chase range.
        Zombie zombie = Host.zombie(level, 20, 0);
        golem.setTarget(zombie);
        golem.tick();
        assertSame(zombie, golem.getTarget(), "may chase up to 25 blocks");
        // At x = 27 the golem is 26.5 blocks from the post, so it drops the target and paths back.
        golem.setPos(27, 64, 0.5);
        golem.tick();
        assertNull(golem.getTarget());
        assertEquals(post.toString(), destination().toString());

        golem.getNavigation().stop();
        // At 45 blocks it warps back; a squared distance of 8.5 is under 3 blocks from the post.
        golem.setPos(45, 64, 0.5);
        golem.tick();
        assertTrue(golem.distanceToSqr(post.x, post.y, post.z) <= 8.5, "no path from 45 blocks: warped home");
    }

    @Test
    void targetsWhatHurtOrWasHitByTheOwnerOnce() {
        Villager villager = add(VILLAGER, 5, 0);
        // Each hit is given its own owner tick count so that it registers as a new hit, not the
        // one already answered.
        owner.tickCount = 5;
        owner.hurtServer(level, level.damageSources().mobAttack(villager), 1);
        golem.tick();
        assertSame(villager, golem.getTarget(), "defends the owner");
        golem.setTarget(null);
        golem.tick();
        assertNull(golem.getTarget(), "the same hit is answered once");

        // A hit on the owner from another golem, even one with the same owner, gives no target.
        ModularGolemEntity other = Host.golem(level, GolemConfig.DEFAULT, owner);
        owner.tickCount = 6;
        owner.hurtServer(level, level.damageSources().mobAttack(other), 1);
        golem.tick();
        assertNull(golem.getTarget(), "never another golem");

        Player friend = Host.player(level, 3, 64, 0);
        owner.tickCount = 7;
        friend.hurtServer(level, level.damageSources().mobAttack(owner), 1);
        golem.tick();
        assertNull(golem.getTarget(), "never a player the owner hits");
        owner.tickCount = 8;
        villager.hurtServer(level, level.damageSources().mobAttack(owner), 1);
        golem.tick();
        assertSame(villager, golem.getTarget(), "assists the owner");
    }

    @Test
    void huntsTheNearestEnemyButNotCreepers() {
        // The creeper at 3 blocks is nearest but skipped, so the zombie at 7 wins over the one at
        // 12; once it is discarded the far one is chosen.
        add(CREEPER, 3, 0);
        Zombie far = Host.zombie(level, 12, 0);
        Zombie near = Host.zombie(level, 7, 0);
        golem.tick();
        assertSame(near, golem.getTarget());
        near.discard();
        golem.tick();
        assertSame(far, golem.getTarget());
    }
}
