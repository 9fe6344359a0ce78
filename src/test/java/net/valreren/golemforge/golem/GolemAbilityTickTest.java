/*
 * The golem's timed abilities as its server ticks run them, and the immunities that hold between
 * ticks.
 */
package net.valreren.golemforge.golem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.valreren.golemforge.Host;
import net.valreren.golemforge.Host.Zombie;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GolemAbilityTickTest {
    /**
     * These test-only types are built straight from the builder with build(null); they serve only
     * to create mobs in the level below.
     */
    static final EntityType<Piglin> PIGLIN = EntityType.Builder.<Piglin>of(Piglin::new, MobCategory.MONSTER).build(null);
    static final EntityType<Villager> VILLAGER = EntityType.Builder.<Villager>of(Villager::new, MobCategory.CREATURE).build(null);
    /**
     * JUnit creates a new instance for each test by default, so each test gets its own level and
     * owner, and the entities, particles and sounds it records stay separate.
     */
    final ServerLevel level = new ServerLevel();
    final Player owner = Host.player(level, 0, 64, 3);

    @BeforeAll
    static void start() {
        Host.start();
    }

    ModularGolemEntity golem(GolemMaterial torso, GolemMaterial left, GolemMaterial right, GolemMaterial legs) {
        // Every golem built here has a normal head and belongs to the owner.
        return Host.golem(level, Host.config(GolemHead.NORMAL, torso, left, right, legs), owner);
    }

    /** Ticks the golem until its age is the given tick. */
    static void tickTo(ModularGolemEntity golem, int age) {
        // The golem's age grows by one on each tick, so the loop stops exactly at the given age; a
        // golem already at or past it is not ticked at all.
        while (golem.tickCount < age) {
            golem.tick();
        }
    }

    @Test
    void healingSpeedAndWaterAbilities() {
        ModularGolemEntity golem = golem(GolemMaterials.EMERALD, GolemMaterials.PRISMARINE, GolemMaterials.CLAY, GolemMaterials.REDSTONE);
        // Water on the golem's own block is what the in-water heal and the water effects respond
        // to.
        level.setBlock(golem.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        // The villager five blocks away is what brings the merchant's guard heal into play.
        Villager villager = VILLAGER.create(level, null);
        villager.setPos(5, 64, 0);
        level.addFreshEntity(villager);
        golem.setHealth(50);
        // Reading health at tick 199 isolates the single tick 200, which adds 1 from the water
        // heal plus 2 from merchant's guard.
        tickTo(golem, 199);
        float before = golem.getHealth();
        tickTo(golem, 200);
        assertEquals(before + 1 + 2, golem.getHealth(), 1e-4, "malleable in water and merchant's guard");
        // The speed effect given on that tick has amplifier 1 and lasts 80 ticks.
        assertEquals(1, golem.getEffect(MobEffects.SPEED).getAmplifier());
        assertEquals(80, golem.getEffect(MobEffects.SPEED).getDuration());
        assertTrue(golem.hasEffect(MobEffects.CONDUIT_POWER));
        assertEquals(300, golem.getAirSupply(), "never drowns");
        assertTrue(level.particles.stream().anyMatch(p -> p.particle() == ParticleTypes.HAPPY_VILLAGER));

        ModularGolemEntity hay = Host.golem(level, Host.pure(GolemMaterials.HAY), owner);
        // Binding moss into the dirt tag makes the block under the hay golem count, so by tick 40
        // its health rises from 10 to 11.
        BlockTags.DIRT.bind(Blocks.MOSS_BLOCK);
        level.setBlock(hay.blockPosition().below(), Blocks.MOSS_BLOCK.defaultBlockState(), 3);
        hay.setHealth(10);
        tickTo(hay, 40);
        assertEquals(11, hay.getHealth(), 1e-4);
        // The hay golem is not fire immune, while a pure magma golem is.
        assertFalse(hay.fireImmune());
        assertTrue(Host.golem(level, Host.pure(GolemMaterials.MAGMA), owner).fireImmune());
    }

    @Test
    void piglinPactCalmsPiglinsAndSparesThem() {
        ModularGolemEntity golem = Host.golem(level, Host.pure(GolemMaterials.GOLD), owner);
        Piglin angry = PIGLIN.create(level, null);
        angry.setPos(4, 64, 0);
        level.addFreshEntity(angry);
        // The piglin is made hostile in two ways, targeting the owner and remembering the golem as
        // its attacker; the pact has to clear both.
        angry.setTarget(owner);
        angry.setLastHurtByMob(golem);
        // The gold golem may attack neither the angry piglin nor its own owner, while a default
        // golem may attack the same piglin.
        assertFalse(golem.canAttack(angry));
        assertFalse(golem.canAttack(owner));
        assertTrue(Host.golem(level, GolemConfig.DEFAULT, owner).canAttack(angry));
        // A hundred pushes check that body contact never turns a piglin into the golem's target.
        for (int i = 0; i < 100; i++) {
            golem.doPush(angry);
        }
        assertNull(golem.getTarget(), "pushing piglins never makes them targets");
        tickTo(golem, 20);
        assertNull(angry.getTarget());
        assertNull(angry.getLastHurtByMob());
    }

    @Test
    void roarGlowBeaconAndBlessing() {
        ModularGolemEntity golem = golem(GolemMaterials.SCULK, GolemMaterials.GLOWSTONE, GolemMaterials.SEA_LANTERN, GolemMaterials.QUARTZ);
        // The zombie at (2, 0) is too close for the roar, so it keeps all 20 health through tick
        // 60.
        Zombie close = Host.zombie(level, 2, 0);
        close.setHealth(20);
        golem.setTarget(close);
        tickTo(golem, 60);
        assertEquals(20, close.getHealth(), "too close to roar at");

        // At (10.5, 0.5) the target is in roar range, and by tick 70 it has lost 60% of the
        // config's attack damage.
        Zombie target = Host.zombie(level, 10.5, 0.5);
        golem.setTarget(target);
        tickTo(golem, 70);
        assertEquals(20 - (float) golem.getConfig().attackDamage() * 0.6f, target.getHealth(), 1e-3);
        // Exactly nine sonic boom particles are recorded for that one roar.
        assertEquals(9, level.particles.stream().filter(p -> p.particle() == ParticleTypes.SONIC_BOOM).count());
        // The target sits at positive x, and the roar throws it further out at more than one block
        // per tick.
        assertTrue(target.getDeltaMovement().x > 1);

        // By tick 100 the close zombie glows, and the owner has night vision, strength and a
        // 100-tick regeneration.
        tickTo(golem, 100);
        assertTrue(close.hasEffect(MobEffects.GLOWING), "radiant");
        assertTrue(owner.hasEffect(MobEffects.NIGHT_VISION) && owner.hasEffect(MobEffects.STRENGTH), "beacon light");
        assertEquals(100, owner.getEffect(MobEffects.REGENERATION).getDuration(), "blessed");
        assertTrue(level.particles.stream().anyMatch(p -> p.particle() == ParticleTypes.HEART));
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == net.minecraft.sounds.SoundEvents.WARDEN_SONIC_BOOM));
    }

    /**
     * A bare concrete subclass, so the PIGLIN type can create an AbstractPiglin.
     */
    static class Piglin extends AbstractPiglin {
        Piglin(EntityType<? extends Piglin> type, Level level) {
            super(type, level);
        }
    }
}
