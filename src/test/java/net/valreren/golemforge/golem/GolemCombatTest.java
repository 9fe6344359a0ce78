/*
 * The golem in a fight: its hits and their abilities, the hits it takes, Lament, its kills and
 * levels, and its death.
 */
package net.valreren.golemforge.golem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.valreren.golemforge.GolemForge;
import net.valreren.golemforge.Host;
import net.valreren.golemforge.Host.Zombie;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GolemCombatTest {
    final ServerLevel level = new ServerLevel();
    /**
     * The owner stands at (0, 64, 3), close enough to be inside the area effects tested below.
     */
    final Player owner = Host.player(level, 0, 64, 3);

    @BeforeAll
    static void start() {
        Host.start();
    }

    ModularGolemEntity golem(GolemMaterial torso, GolemMaterial left, GolemMaterial right, GolemMaterial legs) {
        return Host.golem(level, Host.config(GolemHead.NORMAL, torso, left, right, legs), owner);
    }

    /** A zombie that survives any one hit. */
    Zombie sturdy(double x, double z) {
        Zombie zombie = Host.zombie(level, x, z);
        // Max health is raised first because setHealth clamps to the current maximum, which would
        // otherwise cut 1000 down.
        zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
        zombie.setHealth(1000);
        return zombie;
    }

    /** The damage a hit rolls from the golem's seed. */
    static float roll(float damage, long seed) {
        // Expected damage for a seed: half the damage plus one nextInt below its whole part; with
        // 18.75 the bound is 18, giving 9.375 to 26.375, and damage under 1 would make nextInt
        // throw.
        return damage / 2 + new Random(seed).nextInt((int) damage);
    }

    float hit(ModularGolemEntity golem, LivingEntity target, long seed) {
        float before = target.getHealth();
        // Seeding just before the hit makes the golem's roll repeat exactly, so it can be compared
        // with roll(damage, seed).
        golem.getRandom().setSeed(seed);
        // The hit must land; the damage dealt is then read as the drop in the target's health.
        assertTrue(golem.doHurtTarget(level, target));
        return before - target.getHealth();
    }

    @Test
    void hitsRollFromAttackDamageAndKnockUp() {
        ModularGolemEntity golem = Host.golem(level, Host.pure(GolemMaterials.IRON), owner);
        Zombie zombie = sturdy(1, 0);
        float base = (float) golem.getAttributeValue(Attributes.ATTACK_DAMAGE);
        assertEquals(roll(base, 5), hit(golem, zombie, 5), 1e-3);
        // The plain hit adds exactly 0.4 of upward motion to the target.
        assertEquals(0.4, zombie.getDeltaMovement().y, 1e-9);
        // A hit sets the attack counter to 10, and the first entity event recorded in the level is
        // 4.
        assertEquals(10, golem.getAttackAnimationTick());
        assertEquals(4, level.entityEvents.get(0).event());
        // The attack sound plays at pitch 1.2.
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.IRON_GOLEM_ATTACK && s.pitch() == 1.2f));

        // This mix gains a 1.3 multiplier when it stands in water and a further 1.6 against
        // undead; seed 9 is reused, so only the damage changes between the three hits.
        ModularGolemEntity aquatic = golem(GolemMaterials.PRISMARINE, GolemMaterials.BONE, GolemMaterials.IRON, GolemMaterials.IRON);
        float damage = (float) aquatic.getAttributeValue(Attributes.ATTACK_DAMAGE);
        assertEquals(roll(damage, 9), hit(aquatic, zombie, 9), 1e-3);
        level.setBlock(aquatic.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        assertEquals(roll(damage * 1.3f, 9), hit(aquatic, zombie, 9), 1e-3);
        // Once the zombie type is in UNDEAD, both bonuses apply and multiply: 1.3 * 1.6 = 2.08
        // times the base damage.
        EntityTypeTags.UNDEAD.bind(Host.ZOMBIE);
        assertEquals(roll(damage * 1.3f * 1.6f, 9), hit(aquatic, zombie, 9), 1e-3);
    }

    @Test
    void onHitAbilitiesApplyToTheTargetAndAroundIt() {
        // The bystander stands two blocks past the target on the x axis, inside the splash of the
        // hit.
        Zombie target = sturdy(1, 0);
        Zombie bystander = sturdy(3, 0);
        ModularGolemEntity mage = golem(GolemMaterials.LAPIS, GolemMaterials.AMETHYST, GolemMaterials.CALCITE, GolemMaterials.SLIME);
        float dealt = hit(mage, target, 1);
        assertTrue(target.hasEffect(MobEffects.GLOWING));
        // The bystander loses 30% of what the target lost, while the owner nearby takes nothing.
        assertEquals(1000 - dealt * 0.3f, bystander.getHealth(), 1e-3);
        assertEquals(owner.getMaxHealth(), owner.getHealth(), "the owner is spared");
        // Upward motion adds up: the base 0.4, the 0.35 the splash also gives the bystander, and a
        // further 0.7, for 1.45 in total.
        assertEquals(0.4 + 0.35 + 0.7, target.getDeltaMovement().y, 1e-9);
        assertEquals(0.35, bystander.getDeltaMovement().y, 1e-9);
        assertTrue(bystander.getDeltaMovement().x > 0, "pushed away from the target");

        ModularGolemEntity frost = golem(GolemMaterials.PACKED_ICE, GolemMaterials.HONEY, GolemMaterials.PURPUR, GolemMaterials.NETHER_WART);
        hit(frost, target, 2);
        // The same target takes slowness at amplifier 2, 160 frozen ticks, levitation and wither
        // from this second mix.
        assertEquals(2, target.getEffect(MobEffects.SLOWNESS).getAmplifier(), "sticky applies after frostbite");
        assertEquals(160, target.getTicksFrozen());
        assertTrue(target.hasEffect(MobEffects.LEVITATION) && target.hasEffect(MobEffects.WITHER));
        assertTrue(level.particles.stream().anyMatch(p -> p.particle() == ParticleTypes.SNOWFLAKE));

        // A target already burning for 300 ticks keeps 300 after a magma hit, while one not
        // burning is set to 100.
        target.setRemainingFireTicks(300);
        hit(Host.golem(level, Host.pure(GolemMaterials.MAGMA), owner), target, 3);
        assertEquals(300, target.getRemainingFireTicks());
        target.setRemainingFireTicks(0);
        hit(Host.golem(level, Host.pure(GolemMaterials.MAGMA), owner), target, 3);
        assertEquals(100, target.getRemainingFireTicks());
    }

    @Test
    void incomingDamageIsBlockedOrScaledByAbilities() {
        // Each row pairs a pure material with a damage source it cancels outright, so the golem
        // stays at full health.
        Object[][] blocked = {
                {GolemMaterials.END_STONE, level.damageSources().fall()},
                {GolemMaterials.SLIME, level.damageSources().fall()},
                {GolemMaterials.OBSIDIAN, level.damageSources().explosion(null, null)},
                {GolemMaterials.COPPER, level.damageSources().lightningBolt()},
                {GolemMaterials.MAGMA, level.damageSources().inFire()},
                {GolemMaterials.NETHERITE, level.damageSources().inFire()}};
        for (Object[] b : blocked) {
            ModularGolemEntity golem = Host.golem(level, Host.pure((GolemMaterial) b[0]), owner);
            golem.hurtServer(level, (DamageSource) b[1], 10);
            assertEquals(golem.getMaxHealth(), golem.getHealth(), b[0] + " blocks " + b[1]);
        }
        ModularGolemEntity iron = Host.golem(level, Host.pure(GolemMaterials.IRON), owner);
        // Pure iron has no such immunity: the hit lands and costs the full 10.
        assertTrue(iron.hurtServer(level, level.damageSources().fall(), 10));
        assertEquals(iron.getMaxHealth() - 10, iron.getHealth(), 1e-4);

        ModularGolemEntity both = golem(GolemMaterials.DIAMOND, GolemMaterials.HAY, GolemMaterials.DIAMOND, GolemMaterials.DIAMOND);
        both.hurtServer(level, level.damageSources().inFire(), 10);
        // This mix takes 12 from a 10-point fire hit, so fire damage is scaled by 1.2 rather than
        // blocked.
        assertEquals(both.getMaxHealth() - 12, both.getHealth(), 1e-4);
    }

    @Test
    void lamentSavesTheGolemOnce() {
        ModularGolemEntity golem = Host.golem(level, Host.pure(GolemMaterials.CRYING_OBSIDIAN), owner);
        golem.addEffect(new net.minecraft.world.effect.MobEffectInstance(MobEffects.WITHER, 100, 0));
        golem.setHealth(10);
        // 12 damage against 10 health would be fatal; instead hurtServer returns false and health
        // is set to half the maximum.
        assertFalse(golem.hurtServer(level, level.damageSources().magic(), 12));
        assertEquals(golem.getMaxHealth() / 2, golem.getHealth(), 1e-4);
        assertFalse(golem.hasEffect(MobEffects.WITHER));
        assertEquals(1, golem.getEffect(MobEffects.REGENERATION).getAmplifier());
        assertEquals(1, golem.getEffect(MobEffects.RESISTANCE).getAmplifier());
        // Lament also strips wither, grants regeneration and resistance at amplifier 1, and ends
        // on event 61.
        assertEquals(61, level.entityEvents.get(level.entityEvents.size() - 1).event());

        // A second fatal hit is not saved, because lament fires only once.
        assertTrue(golem.hurtServer(level, level.damageSources().magic(), golem.getMaxHealth()));
        assertFalse(golem.isAlive());
    }

    @Test
    void hitsThatLandTriggerReactions() {
        Zombie attacker = sturdy(1, 0);
        ModularGolemEntity thorny = golem(GolemMaterials.MOSS, GolemMaterials.COPPER, GolemMaterials.END_STONE, GolemMaterials.IRON);
        float before = attacker.getHealth();
        boolean shocked = false;
        // The seed makes the 20 hits repeat; each costs the attacker 2 (thorns) or 6 (thorns plus
        // a discharge).
        thorny.getRandom().setSeed(42);
        for (int i = 0; i < 20; i++) {
            float health = attacker.getHealth();
            thorny.hurtServer(level, level.damageSources().mobAttack(attacker), 1);
            float lost = health - attacker.getHealth();
            assertTrue(lost == 2 || lost == 6, "thorns, maybe with a discharge: " + lost);
            shocked |= lost == 6;
        }
        // Over these seeded hits at least one discharge fires, and the attacker ends below its
        // starting health.
        assertTrue(shocked);
        assertTrue(attacker.getHealth() < before);

        float ownerHealth = owner.getHealth();
        thorny.hurtServer(level, level.damageSources().mobAttack(owner), 1);
        // A hit from the owner costs the owner at most 4 health.
        assertTrue(owner.getHealth() >= ownerHealth - 4, "no thorns for the owner");

        // At 20% of max health the golem counts as badly hurt; up to 30 tiny magic hits are tried,
        // and the identity check stops the loop once position() returns a different object.
        thorny.setHealth(thorny.getMaxHealth() * 0.2f);
        var start = thorny.position();
        for (int i = 0; i < 30 && thorny.position() == start; i++) {
            thorny.hurtServer(level, level.damageSources().magic(), 0.01f);
        }
        assertNotEquals(start, thorny.position(), "void born blinks away when badly hurt");
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.ENDERMAN_TELEPORT));
    }

    @Test
    void killsLevelTheGolemAndPayRewards() {
        ModularGolemEntity golem = golem(GolemMaterials.LAPIS, GolemMaterials.SOUL_SAND, GolemMaterials.EMERALD, GolemMaterials.IRON);
        // Starting at 10%, two kills heal 20% each, giving the 0.5 ratio the comment below relies
        // on.
        golem.setHealth(golem.getMaxHealth() * 0.1f);
        for (int kill = 1; kill <= 2; kill++) {
            Zombie weak = Host.zombie(level, 1, 0);
            weak.setHealth(1);
            golem.doHurtTarget(level, weak);
            assertFalse(weak.isAlive());
        }
        assertEquals(2, golem.getConfig().kills());
        // Two kills reach level 1, the same boundary the config test checks.
        assertEquals(1, golem.getConfig().level());
        // Each kill heals 20% (soul harvest), so the ratio is 0.5 when the level is gained; the
        // level-up keeps that ratio under the raised maximum, then heals a quarter.
        assertEquals(0.75f, golem.getHealth() / golem.getMaxHealth(), 1e-4);
        // The level-up ends on event 62, sends the owner one message and drops two experience orbs
        // near the golem.
        assertEquals(62, level.entityEvents.get(level.entityEvents.size() - 1).event());
        assertEquals(1, owner.systemMessages.size());
        assertTrue(owner.systemMessages.get(0).getString().endsWith("reached level 1: Recruit!"));
        assertEquals(2, level.getEntitiesOfClass(ExperienceOrb.class, golem.getBoundingBox().inflate(5)).size());
        assertTrue(level.particles.stream().anyMatch(p -> p.particle() == ParticleTypes.SOUL));

        int emeralds = 0;
        // Two hundred kills are credited with the owner as victim; emeralds should drop on roughly
        // one in ten, so between 6 and 39 are accepted.
        for (int i = 0; i < 200; i++) {
            golem.killedEntity(level, owner, level.damageSources().magic());
        }
        for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, golem.getBoundingBox().inflate(5))) {
            emeralds += item.getItem().is(Items.EMERALD) ? 1 : 0;
        }
        assertTrue(emeralds > 5 && emeralds < 40, "about one kill in ten: " + emeralds);
        // None of these kills add to the count, which stays at 2.
        assertEquals(2, golem.getConfig().kills(), "only enemies count");
    }

    @Test
    void deathDropsTheHeadAndVolatileBlasts() {
        // Pure TNT with an elite head, which drops a diamond pumpkin when the golem dies.
        ModularGolemEntity golem = Host.golem(level, Host.pure(GolemMaterials.TNT).withHead(GolemHead.ELITE), owner);
        Zombie near = sturdy(3, 0);
        Zombie far = sturdy(9, 0);
        golem.hurtServer(level, level.damageSources().magic(), golem.getMaxHealth());
        assertFalse(golem.isAlive());
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, golem.getBoundingBox())
                .stream().anyMatch(i -> i.getItem().is(GolemForge.DIAMOND_PUMPKIN.get())));
        // Blast damage is 12 plus a fifth of max health, capped at 60: 150 max health gives 42,
        // while 300 or more hits the cap.
        float blast = (float) Math.min(60, 12 + golem.getMaxHealth() * 0.2);
        assertEquals(1000 - blast, near.getHealth(), 1e-3);
        // The zombie 3 blocks away is thrown out along x at more than 1.1, and exactly 0.5 upward.
        assertTrue(near.getDeltaMovement().x > 1.1 && near.getDeltaMovement().y == 0.5);
        // The zombie 9 blocks away is outside the blast, and the owner is spared.
        assertEquals(1000, far.getHealth());
        assertEquals(owner.getMaxHealth(), owner.getHealth());
        assertTrue(level.particles.stream().anyMatch(p -> p.particle() == ParticleTypes.EXPLOSION_EMITTER));
        // The golem has no target once it is dead.
        assertNull(golem.getTarget());
    }
}
