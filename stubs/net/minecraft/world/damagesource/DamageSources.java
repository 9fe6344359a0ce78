/*
 * Stand-in for Minecraft's DamageSources: makes the damage sources of a level, with the fall,
 * fire, lightning and explosion types in their tags.
 */
package net.minecraft.world.damagesource;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    private static final DamageType FALL = new DamageType("fall");
    private static final DamageType IN_FIRE = new DamageType("inFire");
    private static final DamageType LIGHTNING_BOLT = new DamageType("lightningBolt");
    private static final DamageType EXPLOSION = new DamageType("explosion");
    private static final DamageType MOB = new DamageType("mob");
    private static final DamageType MAGIC = new DamageType("magic");
    private static final DamageType THORNS = new DamageType("thorns");
    private static final DamageType SONIC_BOOM = new DamageType("sonic_boom");

    static {
        // Each tag holds only the one type bound here; Minecraft's tags hold more, such as lava in
        // is_fire.
        DamageTypeTags.IS_FALL.bind(FALL);
        DamageTypeTags.IS_FIRE.bind(IN_FIRE);
        DamageTypeTags.IS_LIGHTNING.bind(LIGHTNING_BOLT);
        DamageTypeTags.IS_EXPLOSION.bind(EXPLOSION);
    }

    public DamageSource fall() {
        return new DamageSource(FALL, null, null);
    }

    public DamageSource inFire() {
        return new DamageSource(IN_FIRE, null, null);
    }

    public DamageSource lightningBolt() {
        return new DamageSource(LIGHTNING_BOLT, null, null);
    }

    public DamageSource explosion(Entity direct, Entity causing) {
        return new DamageSource(EXPLOSION, direct, causing);
    }

    public DamageSource mobAttack(LivingEntity attacker) {
        return new DamageSource(MOB, attacker, attacker);
    }

    public DamageSource magic() {
        return new DamageSource(MAGIC, null, null);
    }

    public DamageSource thorns(Entity source) {
        return new DamageSource(THORNS, source, source);
    }

    public DamageSource sonicBoom(Entity source) {
        return new DamageSource(SONIC_BOOM, source, source);
    }
}
