/*
 * Stand-in for Minecraft's LivingEntity: health, attributes from the type's default attributes,
 * effects, damage and death, last-hurt records and the per-tick aiStep.
 */
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class LivingEntity extends Entity {
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    private final Map<Holder<Attribute>, AttributeInstance> attributes;
    /**
     * Durations are never counted down here, so an effect stays until removed, unlike Minecraft's
     * per-tick effect update.
     */
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private float health;
    private boolean dead;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type).createInstances();
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED).add(Attributes.STEP_HEIGHT);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    // ---- attributes and health ----

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getAttribute(attribute);
        return instance != null ? instance.getValue() : attribute.value().getDefaultValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (health > 0) setHealth(health + amount);
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    // ---- effects ----

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces any effect of the same kind outright and always reports success, while
        // Minecraft merges by strength and duration and can refuse.
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public boolean removeAllEffects() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    // ---- combat ----

    public boolean canAttack(LivingEntity target) {
        return target.isAlive();
    }

    public boolean hasLineOfSight(Entity other) {
        // Always true here; Minecraft traces a ray between the eyes.
        return true;
    }

    /**
     * Lowers health; fire against a fire-immune entity does nothing. The attacker and this entity
     * record each other, and at zero health the entity dies.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // No armour, invulnerability time or knockback applies here, unlike Minecraft, so each hit
        // takes the full amount off health.
        if (isInvulnerableTo(level, source) || isDeadOrDying()
                || fireImmune() && source.is(DamageTypeTags.IS_FIRE)) {
            return false;
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
            attacker.setLastHurtMob(this);
        }
        setHealth(health - amount);
        if (isDeadOrDying()) {
            die(source);
        } else {
            playSound(getHurtSound(source), 1.0F, 1.0F);
        }
        return true;
    }

    /** Credits the killer, drops the loot, then the entity is gone. */
    public void die(DamageSource source) {
        if (dead || !(level() instanceof ServerLevel serverLevel)) return;
        dead = true;
        if (source.getEntity() != null) source.getEntity().killedEntity(serverLevel, this, source);
        dropCustomDeathLoot(serverLevel, source, true);
        playSound(getDeathSound(), 1.0F, 1.0F);
        // Removed at once here, while Minecraft waits out the death animation first.
        serverLevel.removeEntity(this);
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }

    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    protected SoundEvent getDeathSound() {
        return null;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public void setLastHurtByMob(LivingEntity attacker) {
        lastHurtByMob = attacker;
        lastHurtByMobTimestamp = tickCount;
    }

    public LivingEntity getLastHurtMob() {
        return lastHurtMob;
    }

    public int getLastHurtMobTimestamp() {
        return lastHurtMobTimestamp;
    }

    public void setLastHurtMob(Entity target) {
        if (target instanceof LivingEntity living) {
            lastHurtMob = living;
            lastHurtMobTimestamp = tickCount;
        }
    }

    protected void doPush(Entity entity) {
    }

    // ---- ticking and movement ----

    /** Breathes while under water, then runs aiStep. */
    @Override
    public void tick() {
        super.tick();
        // Air only falls here; unlike Minecraft, nothing refills it out of water or drowns the
        // entity when it runs out.
        if (isInWater()) setAirSupply(decreaseAirSupply(getAirSupply()));
        aiStep();
    }

    protected int decreaseAirSupply(int air) {
        return air - 1;
    }

    public void aiStep() {
        if (!level().isClientSide()) serverAiStep();
    }

    protected void serverAiStep() {
    }

    /** Moves straight to the spot; the filter is not consulted here. */
    public boolean randomTeleport(double x, double y, double z, boolean broadcast, Predicate<BlockState> filter) {
        setPos(x, y, z);
        return true;
    }

    // ---- saving ----

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // Only health is saved here; Minecraft also writes effects, attributes and more.
        output.putFloat("Health", health);
    }

    /** Health is taken as saved; a subclass that restores its own maximum clamps it. */
    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        health = input.getFloatOr("Health", getMaxHealth());
    }
}
