/*
 * Runs a buildable golem whose stats, immunities and special abilities all come from a
 * GolemConfig. On the server that config lives in the config field. Its parts and kill count are
 * also mirrored into synced string and int data, so clients rebuild an identical config and can
 * show matching particles. Each server tick runs timed abilities keyed off tickCount. Combat hooks
 * apply outgoing and incoming damage modifiers and on-hit effects. Kills feed back through
 * setConfig to level the golem up, and owner interactions fold it, repair it, upgrade its head or
 * cycle its command mode.
 */
package net.valreren.golemforge.golem;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.golem.AbstractGolem;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.valreren.golemforge.GolemForge;
import net.valreren.golemforge.item.GolemCoreItem;

public class ModularGolemEntity extends AbstractGolem {

    /**
     * Part and kill-count mirrors of the config. setConfig writes them on the server, and
     * syncConfigFromData parses them back on the client, so each writer and parser pair must stay
     * symmetric.
     */
    private static final EntityDataAccessor<String> DATA_HEAD = SynchedEntityData.defineId(ModularGolemEntity.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<String> DATA_TORSO = SynchedEntityData.defineId(ModularGolemEntity.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<String> DATA_LEFT_ARM = SynchedEntityData.defineId(ModularGolemEntity.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<String> DATA_RIGHT_ARM = SynchedEntityData.defineId(ModularGolemEntity.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<String> DATA_LEGS = SynchedEntityData.defineId(ModularGolemEntity.class, EntityDataSerializers.STRING);
    /**
     * Owner UUID as a string, with the empty string meaning unowned. It is not part of the config,
     * so getOwnerUUID reads it directly on either side.
     */
    private static final EntityDataAccessor<String> DATA_OWNER = SynchedEntityData.defineId(ModularGolemEntity.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<Integer> DATA_KILLS = SynchedEntityData.defineId(ModularGolemEntity.class, EntityDataSerializers.INT);

    /**
     * Entity-event ids broadcast by the server and decoded in handleEntityEvent. Any id not
     * matched there falls through to the superclass.
     */
    private static final byte EVENT_ATTACK = 4;
    private static final byte EVENT_LAMENT = 61;
    private static final byte EVENT_LEVEL_UP = 62;

    /**
     * In ticks: Speed is granted for 80 of every 200 ticks, and an echo roar that fires waits 160
     * ticks before the next one.
     */
    private static final int OVERCLOCK_INTERVAL = 200;
    private static final int OVERCLOCK_DURATION = 80;
    private static final int ECHO_ROAR_COOLDOWN = 160;

    /**
     * The authoritative copy on the server. On the client it is replaced every time a mirrored
     * data key arrives.
     */
    private GolemConfig config = GolemConfig.DEFAULT;
    /**
     * Counts down from 10 to 0 in aiStep on both sides. It is set to 10 by doHurtTarget on the
     * server and by the attack event on the client.
     */
    private int attackAnimationTick;
    /**
     * Makes Lament a once-per-golem save. It is persisted, so reloading the golem does not restore
     * the save.
     */
    private boolean lamentSpent;
    private GolemMode mode = GolemMode.WANDER;
    /**
     * Non-null only while mode is GUARD. It holds the block the golem was standing on when
     * guarding began.
     */
    private BlockPos guardPos;
    /**
     * Starts at 60, so the first roar check happens 60 ticks after spawn or load. It is
     * decremented only while the golem has ECHO_ROAR.
     */
    private int echoCooldown = 60;

    public ModularGolemEntity(EntityType<? extends ModularGolemEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Baseline values. applyAttributes later overwrites max health, attack damage, speed and
        // knockback resistance from the config, so only follow range and step height keep these
        // numbers.
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, GolemConfig.BASE_HEALTH)
                .add(Attributes.MOVEMENT_SPEED, GolemConfig.BASE_SPEED)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0)
                .add(Attributes.ATTACK_DAMAGE, GolemConfig.BASE_DAMAGE)
                .add(Attributes.FOLLOW_RANGE, 40.0)
                .add(Attributes.STEP_HEIGHT, 1.0);
    }

    // ---- config ------------------------------------------------------

    public GolemConfig getConfig() {
        return config;
    }

    public void setConfig(GolemConfig config, boolean healToFull) {
        // The field is set before the attribute pass because applyAttributes reads config. The
        // head is written through getSerializedName and the other parts through toString, which
        // matches the byName and parseId parsing in syncConfigFromData.
        this.config = config;
        entityData.set(DATA_HEAD, config.head().getSerializedName());
        entityData.set(DATA_TORSO, config.torso().toString());
        entityData.set(DATA_LEFT_ARM, config.leftArm().toString());
        entityData.set(DATA_RIGHT_ARM, config.rightArm().toString());
        entityData.set(DATA_LEGS, config.legs().toString());
        entityData.set(DATA_KILLS, config.kills());
        applyAttributes(healToFull);
    }

    // ---- guard mode --------------------------------------------------------

    public GolemMode getMode() {
        return mode;
    }

    public BlockPos getGuardPos() {
        return guardPos;
    }

    public void setMode(GolemMode mode) {
        // Entering GUARD pins the current position as the post, and any other mode clears it.
        // Stopping navigation drops the path chosen under the old mode.
        this.mode = mode;
        this.guardPos = mode == GolemMode.GUARD ? this.blockPosition() : null;
        this.getNavigation().stop();
    }

    /** Teleports to a random spot within two blocks of {@code pos}. */
    void warpTo(BlockPos pos) {
        // Up to 10 tries, each with x and z offset by nextInt(5) - 2, which ranges from -2 to 2
        // blocks at the same y. If every try fails, the golem stays where it is.
        for (int attempt = 0; attempt < 10; attempt++) {
            int x = pos.getX() + this.random.nextInt(5) - 2;
            int z = pos.getZ() + this.random.nextInt(5) - 2;
            // randomTeleport enforces the vanilla solid-below and near-collision checks.
            boolean moved = this.randomTeleport(x + 0.5, pos.getY(), z + 0.5, true, s -> false);
            if (moved) {
                this.getNavigation().stop();
                return;
            }
        }
    }

    private void applyAttributes(boolean healToFull) {
        // Writes base values, so any modifiers already attached to these attributes still stack on
        // top.
        setBase(Attributes.MAX_HEALTH, config.maxHealth());
        setBase(Attributes.ATTACK_DAMAGE, config.attackDamage());
        setBase(Attributes.MOVEMENT_SPEED, config.movementSpeed());
        // Full knockback immunity only with UNBREAKABLE or ANCIENT_RESILIENCE; every other config
        // gets 0.9.
        setBase(Attributes.KNOCKBACK_RESISTANCE,
                config.has(GolemAbility.UNBREAKABLE) || config.has(GolemAbility.ANCIENT_RESILIENCE)
                        ? 1.0 : 0.9);
        // Without a full heal, health is only clamped down. For example, 80 health under a new max
        // of 60 becomes 60, while a larger max leaves 80 unchanged and callers restore ratios
        // themselves.
        if (healToFull) {
            setHealth(getMaxHealth());
        } else {
            setHealth(Math.min(getHealth(), getMaxHealth()));
        }
    }

    private void setBase(Holder<Attribute> attribute, double value) {
        AttributeInstance instance = this.getAttribute(attribute);
        // Skips attributes this entity lacks instead of throwing.
        if (instance != null) {
            instance.setBaseValue(value);
        }
    }

    private void syncConfigFromData() {
        // Rebuilds the whole config from all six keys every time, so a batch of updates ends
        // consistent even though it is rebuilt once per changed key.
        this.config = new GolemConfig(
                GolemHead.byName(entityData.get(DATA_HEAD)),
                GolemConfig.parseId(entityData.get(DATA_TORSO)),
                GolemConfig.parseId(entityData.get(DATA_LEFT_ARM)),
                GolemConfig.parseId(entityData.get(DATA_RIGHT_ARM)),
                GolemConfig.parseId(entityData.get(DATA_LEGS)),
                entityData.get(DATA_KILLS));
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        super.onSyncedDataUpdated(key);
        // Only the client rebuilds here. The server already holds the config object it wrote, and
        // DATA_OWNER is ignored because it is not part of the config.
        if (level().isClientSide() && (DATA_HEAD.equals(key) || DATA_TORSO.equals(key)
                || DATA_LEFT_ARM.equals(key) || DATA_RIGHT_ARM.equals(key)
                || DATA_LEGS.equals(key) || DATA_KILLS.equals(key))) {
            syncConfigFromData();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Defaults of a normal head, iron everywhere, no owner and zero kills. A client that has
        // not yet received setConfig data builds its config from these.
        builder.define(DATA_HEAD, GolemHead.NORMAL.getSerializedName());
        builder.define(DATA_TORSO, GolemMaterials.IRON.id().toString());
        builder.define(DATA_LEFT_ARM, GolemMaterials.IRON.id().toString());
        builder.define(DATA_RIGHT_ARM, GolemMaterials.IRON.id().toString());
        builder.define(DATA_LEGS, GolemMaterials.IRON.id().toString());
        builder.define(DATA_OWNER, "");
        builder.define(DATA_KILLS, 0);
    }

    // ---- ownership ---------------------------------------------------

    public UUID getOwnerUUID() {
        String raw = entityData.get(DATA_OWNER);
        // Both the empty marker and a malformed string come back as null, so callers see a single
        // "unowned" value.
        if (raw.isEmpty()) {
            return null;
        }
        try {
            return UUID.fromString(raw);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void setOwnerUUID(UUID uuid) {
        // Null is stored as the empty string, the same marker getOwnerUUID maps back to null.
        entityData.set(DATA_OWNER, uuid == null ? "" : uuid.toString());
    }

    public boolean isOwnedBy(Entity entity) {
        // False for a null entity and for any entity when unowned, because equals(null) is false.
        return entity != null && entity.getUUID().equals(getOwnerUUID());
    }

    // ---- goals -------------------------------------------------------------

    @Override
    protected void registerGoals() {
        // Lower numbers win in the goal selector. Floating and melee come before returning to a
        // post or following, and following the owner outranks strolling.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0, true));
        // Command goals sit above StrollGoal so orders supersede roaming.
        this.goalSelector.addGoal(2, new GolemCommandGoals.ReturnToPostGoal(this));
        this.goalSelector.addGoal(3, new MoveTowardsTargetGoal(this, 0.9, 32.0F));
        this.goalSelector.addGoal(4, new GolemCommandGoals.FollowOwnerGoal(this));
        this.goalSelector.addGoal(5, new GolemCommandGoals.StrollGoal(this, 0.6));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));

        // Target priority runs from retaliation, through defending and then assisting the owner,
        // down to any hostile Mob. Creepers are excluded from the last goal so the golem never
        // goes looking for them.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this).setAlertOthers());
        this.targetSelector.addGoal(2, new GolemOwnerTargetGoals.DefendOwnerGoal(this));
        this.targetSelector.addGoal(3, new GolemOwnerTargetGoals.AssistOwnerGoal(this));
        this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, Mob.class, 5, false, false,
                (mob, level) -> mob instanceof Enemy && !(mob instanceof Creeper)));
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // Blocks attacks on the owner and, with PIGLIN_PACT, on piglins, before the vanilla checks
        // run. Target goals that consult canAttack therefore skip them too.
        if (isOwnedBy(target)) {
            return false;
        }
        if (target instanceof AbstractPiglin && config.has(GolemAbility.PIGLIN_PACT)) {
            return false;
        }
        return super.canAttack(target);
    }

    // Air supply never drops, so the golem cannot drown.
    @Override
    protected int decreaseAirSupply(int air) {
        // Returning the input unchanged means each air tick leaves the supply where it was.
        return air;
    }

    @Override
    public boolean fireImmune() {
        // Evaluated on every call, so fire immunity follows config changes such as a head upgrade
        // right away.
        return config.has(GolemAbility.ANCIENT_RESILIENCE)
                || config.has(GolemAbility.MOLTEN_FISTS)
                || super.fireImmune();
    }

    @Override
    protected void doPush(Entity entity) {
        // A 1-in-20 roll each time a hostile non-creeper it may attack is pushed, so crowding
        // enemies can pull the golem's attention even without the target goals.
        if (entity instanceof Enemy && !(entity instanceof Creeper) && this.canAttack((LivingEntity) entity)
                && this.getRandom().nextInt(20) == 0) {
            this.setTarget((LivingEntity) entity);
        }
        super.doPush(entity);
    }

    // ---- ticking ------------------------------------------------------------

    @Override
    public void aiStep() {
        // The animation counter runs on both sides so server and client stay in step. Abilities
        // only run on the server, and ambient particles only on the client.
        super.aiStep();
        if (attackAnimationTick > 0) {
            attackAnimationTick--;
        }
        if (!level().isClientSide()) {
            tickAbilities();
        } else {
            tickAmbientParticles();
        }
    }

    private void tickAbilities() {
        // All periodic checks use tickCount modulo, so they share a phase. At tick 200, for
        // example, the 20-, 40-, 100- and 200-tick checks all fire together.
        int age = this.tickCount;

        if (config.has(GolemAbility.OVERCLOCKED) && age % OVERCLOCK_INTERVAL == 0) {
            // Speed amplifier 1 for 80 ticks out of every 200, without ambient or visible-icon
            // flags.
            this.addEffect(new MobEffectInstance(MobEffects.SPEED, OVERCLOCK_DURATION, 1, false, false));
        }
        if (config.has(GolemAbility.AQUATIC_GUARDIAN) && isInWater()) {
            // Refreshed every tick while in water with a 40-tick duration, so it lapses about 2
            // seconds after leaving water.
            this.addEffect(new MobEffectInstance(MobEffects.CONDUIT_POWER, 40, 0, false, false));
        }
        // MALLEABLE and NATURAL_SYMBIOSIS each heal 1 HP per 40 ticks. They can stack to 2 HP when
        // both apply, and neither runs at full health.
        if (age % 40 == 0 && this.getHealth() < this.getMaxHealth()) {
            if (config.has(GolemAbility.MALLEABLE) && (this.isInWater() || this.isInWaterOrRain())) {
                healQuietly(1.0f);
            }
            if (config.has(GolemAbility.NATURAL_SYMBIOSIS) && standsOnNaturalGround()) {
                healQuietly(1.0f);
            }
        }
        // 2 HP per 100 ticks while any villager is within 12 blocks of the bounding box.
        if (age % 100 == 0 && config.has(GolemAbility.MERCHANTS_GUARD) && this.getHealth() < this.getMaxHealth()
                && !level().getEntitiesOfClass(Villager.class, this.getBoundingBox().inflate(12.0)).isEmpty()) {
            healQuietly(2.0f);
        }
        if (age % 20 == 0 && config.has(GolemAbility.PIGLIN_PACT)) {
            calmNearbyPiglins();
        }

        // The pre-decrement means the counter drops by one each tick with this ability and tries a
        // roar once it reaches zero. tryEchoRoar then sets the next delay.
        if (config.has(GolemAbility.ECHO_ROAR) && --echoCooldown <= 0) {
            tryEchoRoar();
        }
        // Glowing lasts 60 ticks and is reapplied every 40, so hostile mobs within 16 blocks glow
        // continuously.
        if (age % 40 == 0 && config.has(GolemAbility.RADIANT)) {
            for (Mob mob : level().getEntitiesOfClass(Mob.class, this.getBoundingBox().inflate(16.0),
                    m -> m instanceof Enemy)) {
                mob.addEffect(new MobEffectInstance(MobEffects.GLOWING, 60, 0, false, false));
            }
        }
        if (age % 100 == 0 && config.has(GolemAbility.BEACON_LIGHT)) {
            shineBeacon();
        }
        if (age % 100 == 0 && config.has(GolemAbility.BLESSED)) {
            bless();
        }
    }

    /** Sonic boom along the line of sight to the current target. */
    private void tryEchoRoar() {
        // The counter is reset first, so an invalid shot retries in 10 ticks and only a real shot
        // starts the 160-tick cooldown.
        LivingEntity target = this.getTarget();
        echoCooldown = 10;  // re-check soon; only fire when the shot is worth taking
        if (target == null || !target.isAlive() || !hasLineOfSight(target)) return;
        double dist = this.distanceTo(target);
        // Fires only at 4 to 16 blocks. Closer targets are left to melee.
        if (dist < 4 || dist > 16) return;

        echoCooldown = ECHO_ROAR_COOLDOWN;
        if (!(level() instanceof ServerLevel serverLevel)) return;
        Vec3 from = this.position().add(0, this.getBbHeight() * 0.7, 0);
        Vec3 step = target.getEyePosition().subtract(from).normalize();
        // One particle per whole block along the beam, excluding the start. At a distance of 10.3,
        // for example, i runs from 1 to 9 and sends 9 particles.
        for (int i = 1; i < (int) dist; i++) {
            Vec3 p = from.add(step.scale(i));
            serverLevel.sendParticles(ParticleTypes.SONIC_BOOM, p.x, p.y, p.z, 1, 0, 0, 0, 0);
        }
        serverLevel.playSound(null, this.blockPosition(), SoundEvents.WARDEN_SONIC_BOOM,
                SoundSource.HOSTILE, 2.0f, 1.2f);
        // Deals 60% of the current attack damage, so 15 attack gives 9 sonic-boom damage, followed
        // by a horizontal shove along the beam.
        damage(target, this.damageSources().sonicBoom(this), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE) * 0.6f);
        target.push(step.x * 1.5, 0.4, step.z * 1.5);
    }

    /** Night vision and strength for the owner while within 16 blocks. */
    private void shineBeacon() {
        LivingEntity owner = GolemOwnerTargetGoals.resolveOwner(this);
        // Compares squared distances, so 256 means 16 blocks. An unresolved owner gets nothing.
        if (owner == null || owner.distanceToSqr(this) > 16 * 16) return;
        owner.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 320, 0, false, true));
        // Strength lasts 120 ticks and is refreshed every 100, so it stays up while the owner is
        // within range.
        owner.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 120, 0, false, true));
        if (level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.GLOW, owner.getX(), owner.getY(1.0), owner.getZ(),
                    6, 0.4, 0.4, 0.4, 0.0);
        }
    }

    /** Regeneration for the owner and nearby villagers. */
    private void bless() {
        LivingEntity owner = GolemOwnerTargetGoals.resolveOwner(this);
        boolean any = false;
        // If the owner is null, e == owner never matches a real entity, so only villagers within
        // 10 blocks are blessed.
        for (LivingEntity living : level().getEntitiesOfClass(LivingEntity.class,
                this.getBoundingBox().inflate(10.0),
                e -> e == owner || e instanceof Villager)) {
            // Regeneration lasts exactly the 100-tick period between calls.
            living.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 0, false, true));
            any = true;
        }
        // Hearts appear only if at least one entity was blessed.
        if (any && level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.HEART, this.getX(), this.getY(1.05), this.getZ(),
                    2, 0.3, 0.1, 0.3, 0.0);
        }
    }

    private void healQuietly(float amount) {
        // Heals with server-side particles only and plays no sound.
        this.heal(amount);
        if (level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER, this.getX(), this.getY(1.1), this.getZ(),
                    3, 0.5, 0.5, 0.5, 0.0);
        }
    }

    private boolean standsOnNaturalGround() {
        // Checks only the single block directly under blockPosition against the dirt block tag.
        return level().getBlockState(this.blockPosition().below()).is(BlockTags.DIRT);
    }

    private void calmNearbyPiglins() {
        for (AbstractPiglin piglin : level().getEntitiesOfClass(AbstractPiglin.class,
                this.getBoundingBox().inflate(12.0))) {
            LivingEntity target = piglin.getTarget();
            // Parsed as target == this || (target != null && isOwnedBy(target)). Only piglins
            // aiming at the golem or its owner are calmed, and the last-attacker record is cleared
            // as well.
            if (target == this || target != null && isOwnedBy(target)) {
                piglin.setTarget(null);
                piglin.setLastHurtByMob(null);
            }
        }
    }

    private void tickAmbientParticles() {
        // Roughly one particle every 8 client ticks.
        if (this.random.nextInt(8) != 0) {
            return;
        }
        ParticleOptions particle = ambientParticle(config.dominantMaterial());
        level().addParticle(particle, this.getRandomX(0.8), this.getRandomY(), this.getRandomZ(0.8), 0.0, 0.01, 0.0);
    }

    private static ParticleOptions ambientParticle(GolemMaterial material) {
        // Picks a particle from the dominant material's ability. Any ability without a case here,
        // and BEACON_LIGHT shares GLOW with others, falls back to dust tinted with the material's
        // particleColor.
        return switch (material.ability()) {
            case CONDUCTIVE, OVERCLOCKED -> ParticleTypes.ELECTRIC_SPARK;
            case RESONANCE, ENCHANTED -> ParticleTypes.ENCHANT;
            case UNBREAKABLE, LAMENT -> ParticleTypes.PORTAL;
            case VOID_BORN -> ParticleTypes.END_ROD;
            case AQUATIC_GUARDIAN -> ParticleTypes.BUBBLE_POP;
            case ANCIENT_RESILIENCE -> ParticleTypes.ASH;
            case PRISTINE, MERCHANTS_GUARD, BLESSED -> ParticleTypes.GLOW;
            case MOLTEN_FISTS -> ParticleTypes.FLAME;
            case FROSTBITE -> ParticleTypes.SNOWFLAKE;
            case BOUNCY -> ParticleTypes.ITEM_SLIME;
            case ECHO_ROAR -> ParticleTypes.SCULK_SOUL;
            case RADIANT -> ParticleTypes.WAX_OFF;
            case VOLATILE -> ParticleTypes.SMOKE;
            case STICKY -> ParticleTypes.FALLING_HONEY;
            case THORNS -> ParticleTypes.COMPOSTER;
            case LEVITATION -> ParticleTypes.REVERSE_PORTAL;
            case SOUL_HARVEST -> ParticleTypes.SOUL;
            case WITHERING -> ParticleTypes.LARGE_SMOKE;
            case BEACON_LIGHT -> ParticleTypes.GLOW;
            default -> tintedDust(material.particleColor(), 0.8f);
        };
    }

    public static DustParticleOptions tintedDust(int rgb, float scale) {
        return new DustParticleOptions(rgb, scale);
    }

    private static boolean damage(Entity target, DamageSource source, float amount) {
        // Returns false without damaging when the target's level is not a ServerLevel, so
        // client-side calls are no-ops.
        return target.level() instanceof ServerLevel level && target.hurtServer(level, source, amount);
    }

    // ---- combat ------------------------------------------------------------

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Setting the counter locally and broadcasting the event lets the client start the same
        // 10-tick animation.
        this.attackAnimationTick = 10;
        this.level().broadcastEntityEvent(this, EVENT_ATTACK);

        // Multipliers stack before the roll. With 15 base damage, AQUATIC_GUARDIAN in water gives
        // 19.5, and BONECRUSHER against an undead target gives 24.
        float dmg = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
        if (config.has(GolemAbility.AQUATIC_GUARDIAN) && this.isInWater()) {
            dmg *= 1.3f;
        }
        if (config.has(GolemAbility.BONECRUSHER) && target.getType().builtInRegistryHolder().is(EntityTypeTags.UNDEAD)) {
            dmg *= 1.6f;
        }
        // The roll is half the damage plus nextInt of its integer part. Base 15, for example,
        // gives 7.5 plus 0 to 14, so between 7.5 and 21.5. Damage below 1 skips the roll, because
        // nextInt(0) would throw.
        if ((int) dmg > 0) {
            dmg = dmg / 2.0f + this.random.nextInt((int) dmg);
        }

        DamageSource source = this.damageSources().mobAttack(this);
        boolean hit = damage(target, source, dmg);
        if (hit) {
            // Upward knock of 0.4 scaled by 1 minus the target's resistance and floored at 0. A
            // resistance of 0.6 gives 0.16, and a resistance of 1.0 or more gives none. Non-living
            // targets count as 0.
            double resistance = target instanceof LivingEntity living
                    ? living.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE) : 0.0;
            target.setDeltaMovement(target.getDeltaMovement().add(0.0, 0.4 * Math.max(0.0, 1.0 - resistance), 0.0));
            // On-hit abilities run only when damage actually landed, and they receive the rolled
            // damage.
            onHitLanded(target, dmg);
        }
        // The swing sound plays even on a miss, pitched by head tier.
        this.playSound(SoundEvents.IRON_GOLEM_ATTACK, 1.0f, attackPitch());
        return hit;
    }

    private void onHitLanded(Entity target, float dmg) {
        // Every on-hit ability is checked independently, so a config with several of them applies
        // all of them, in this order.
        if (config.has(GolemAbility.ENCHANTED) && target instanceof LivingEntity living) {
            living.addEffect(new MobEffectInstance(MobEffects.GLOWING, 120, 0, false, true));
        }
        if (config.has(GolemAbility.RESONANCE)) {
            resonantBurst(target, dmg * 0.3f);
        }
        if (config.has(GolemAbility.CALCITE_ECHO)) {
            sonicPulse(target);
        }
        if (config.has(GolemAbility.MOLTEN_FISTS)) {
            // Never shortens an existing burn. The target ends up with at least 100 fire ticks.
            target.setRemainingFireTicks(Math.max(target.getRemainingFireTicks(), 100));
        }
        if (config.has(GolemAbility.FROSTBITE) && target instanceof LivingEntity living) {
            living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 80, 1));
            // Frozen ticks are raised to at least 160, never lowered.
            living.setTicksFrozen(Math.max(living.getTicksFrozen(), 160));
            if (level() instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ParticleTypes.SNOWFLAKE, target.getX(), target.getY(0.6),
                        target.getZ(), 14, 0.4, 0.5, 0.4, 0.05);
            }
        }
        if (target instanceof LivingEntity living) {
            if (config.has(GolemAbility.STICKY)) {
                living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 2));
                this.playSound(SoundEvents.HONEY_BLOCK_SLIDE, 1.0f, 0.9f);
            }
            if (config.has(GolemAbility.LEVITATION)) {
                living.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 30, 1));
            }
            if (config.has(GolemAbility.WITHERING)) {
                living.addEffect(new MobEffectInstance(MobEffects.WITHER, 80, 1));
            }
        }
        if (config.has(GolemAbility.BOUNCY)) {
            // Adds on top of the upward knock from doHurtTarget, so a bouncy hit on an unresisting
            // target lifts it by 1.1 in total.
            target.setDeltaMovement(target.getDeltaMovement().add(0.0, 0.7, 0.0));
            this.playSound(SoundEvents.SLIME_JUMP, 1.0f, 0.8f);
        }
    }

    /** Damage spills to mobs clustered near the struck target, not just around the golem. */
    private void resonantBurst(Entity struck, float splashDamage) {
        // The area is centred on the struck target, and the splash is 30% of the rolled damage, so
        // 20 becomes 6 magic damage per bystander.
        AABB area = struck.getBoundingBox().inflate(3.5);
        for (LivingEntity nearby : level().getEntitiesOfClass(LivingEntity.class, area)) {
            // Spares the golem itself, the already-struck target, the owner and every modular
            // golem.
            if (nearby == this || nearby == struck || isOwnedBy(nearby) || nearby instanceof ModularGolemEntity) {
                continue;
            }
            damage(nearby, this.damageSources().magic(), splashDamage);
        }
        if (level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.ENCHANT, struck.getX(), struck.getY(0.6), struck.getZ(),
                    20, 1.0, 0.6, 1.0, 0.2);
            serverLevel.playSound(null, struck.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME,
                    SoundSource.HOSTILE, 1.0f, 0.8f);
        }
    }

    /** Knockback radiating from the struck target. */
    private void sonicPulse(Entity struck) {
        AABB area = struck.getBoundingBox().inflate(4.0);
        for (LivingEntity nearby : level().getEntitiesOfClass(LivingEntity.class, area)) {
            // Unlike resonantBurst, this does not skip the struck target. Its offset from itself
            // is zero, which Vec3.normalize turns into a zero vector, so it only gets the 0.35
            // upward push.
            if (nearby == this || isOwnedBy(nearby) || nearby instanceof ModularGolemEntity) {
                continue;
            }
            Vec3 push = nearby.position().subtract(struck.position()).normalize().scale(0.6);
            nearby.push(push.x, 0.35, push.z);
        }
        if (level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.NOTE, struck.getX(), struck.getY(1.0), struck.getZ(),
                    12, 0.8, 0.4, 0.8, 0.0);
            serverLevel.playSound(null, struck.blockPosition(), SoundEvents.CALCITE_BREAK,
                    SoundSource.HOSTILE, 1.2f, 0.6f);
        }
    }

    /** Higher-tier heads swing at a lower pitch. */
    private float attackPitch() {
        // Drops 0.1 per head ordinal: ordinal 0 gives 1.2 and ordinal 2 gives 1.0.
        return 1.2f - 0.1f * config.head().ordinal();
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // The early returns skip super entirely, so blocked hits play no hurt sound and trigger no
        // onDamageTaken reactions.
        if (this.isInvulnerableTo(level, source)) {
            return false;
        }
        if ((config.has(GolemAbility.VOID_BORN) || config.has(GolemAbility.BOUNCY))
                && source.is(DamageTypeTags.IS_FALL)) {
            return false;
        }
        if (config.has(GolemAbility.UNBREAKABLE) && source.is(DamageTypeTags.IS_EXPLOSION)) {
            return false;
        }
        if (config.has(GolemAbility.CONDUCTIVE) && source.is(DamageTypeTags.IS_LIGHTNING)) {
            return false;
        }

        // Modifiers apply before the Lament check, so Lament compares the final damage with
        // current health.
        amount = modifyIncomingDamage(source, amount);

        // A hit that would kill triggers Lament once instead. The hit is cancelled and health
        // resets to half. For example, with max 100 and health 10, a 12-damage hit leaves the
        // golem at 50.
        if (!level().isClientSide() && amount >= this.getHealth()
                && config.has(GolemAbility.LAMENT) && !lamentSpent) {
            triggerLament();
            return false;
        }

        boolean hurt = super.hurtServer(level, source, amount);
        if (hurt && !level().isClientSide()) {
            // Reactive abilities fire only when super reports the golem was actually hurt.
            onDamageTaken(source);
        }
        return hurt;
    }

    private float modifyIncomingDamage(DamageSource source, float amount) {
        // Multipliers compound: with PRISTINE and NATURAL_SYMBIOSIS, a 10-damage fire hit becomes
        // 8 and then 12.
        if (config.has(GolemAbility.PRISTINE)) {
            amount *= 0.8f;
        }
        // Natural symbiosis makes the golem more vulnerable to fire.
        if (config.has(GolemAbility.NATURAL_SYMBIOSIS) && source.is(DamageTypeTags.IS_FIRE)) {
            amount *= 1.5f;
        }
        // This check comes last so fire damage is zeroed regardless of earlier multipliers.
        if ((config.has(GolemAbility.ANCIENT_RESILIENCE) || config.has(GolemAbility.MOLTEN_FISTS))
                && source.is(DamageTypeTags.IS_FIRE)) {
            amount = 0;
        }
        return amount;
    }

    private void onDamageTaken(DamageSource source) {
        // Uses the causing entity, so an archer can be shocked for an arrow hit, with a 25% chance
        // per damaging hit.
        if (config.has(GolemAbility.CONDUCTIVE) && source.getEntity() instanceof LivingEntity attacker
                && random.nextFloat() < 0.25f) {
            discharge(attacker);
        }
        // Needs the causing and direct entities to match, so only melee-style hits are returned,
        // never projectiles. The owner is exempt.
        if (config.has(GolemAbility.THORNS) && source.getEntity() instanceof LivingEntity attacker
                && source.getDirectEntity() == attacker && !isOwnedBy(attacker)) {
            damage(attacker, this.damageSources().thorns(this), 2.0f);
        }
        // Health is read after the hit, so it blinks only once below 30% of max, with a 25% chance
        // per hit.
        if (config.has(GolemAbility.VOID_BORN)
                && this.getHealth() < this.getMaxHealth() * 0.3f && random.nextFloat() < 0.25f) {
            blink();
        }
    }

    private void discharge(LivingEntity attacker) {
        // A flat 4 damage credited to the golem as a mob attack.
        damage(attacker, this.damageSources().mobAttack(this), 4.0f);
        if (level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.ELECTRIC_SPARK, attacker.getX(), attacker.getY(0.7),
                    attacker.getZ(), 16, 0.4, 0.6, 0.4, 0.4);
            serverLevel.playSound(null, attacker.blockPosition(), SoundEvents.COPPER_BULB_TURN_ON,
                    SoundSource.HOSTILE, 1.0f, 1.6f);
        }
    }

    private void blink() {
        for (int attempt = 0; attempt < 8; attempt++) {
            // Up to 8 tries, within ±8 blocks horizontally and -4 to +3 vertically. The sound
            // plays at the new position, and nothing happens if every try fails.
            double x = this.getX() + (random.nextDouble() - 0.5) * 16.0;
            double y = this.getY() + random.nextInt(8) - 4.0;
            double z = this.getZ() + (random.nextDouble() - 0.5) * 16.0;
            // randomTeleport enforces vanilla's own solid-below and near-collision checks.
            boolean moved = this.randomTeleport(x, y, z, true, s -> false);
            if (moved) {
                level().playSound(null, this.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 1.0f, 1.0f);
                return;
            }
        }
    }

    private void triggerLament() {
        // The flag is set first so nothing in this sequence can re-enter Lament.
        lamentSpent = true;
        this.setHealth(this.getMaxHealth() * 0.5f);
        // Clears every effect before granting Regeneration II and Resistance II for 200 ticks, so
        // harmful effects are gone too.
        this.removeAllEffects();
        this.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 200, 1));
        this.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 200, 1));
        level().broadcastEntityEvent(this, EVENT_LAMENT);
    }

    @Override
    public boolean killedEntity(ServerLevel level, LivingEntity killed, DamageSource source) {
        // Vanilla handling runs first and its result is returned unchanged. The ability rewards
        // below come on top of it.
        boolean removed = super.killedEntity(level, killed, source);
        if (config.has(GolemAbility.MERCHANTS_GUARD) && random.nextFloat() < 0.1f) {
            drop(level, new ItemStack(Items.EMERALD));
        }
        if (config.has(GolemAbility.ENCHANTED)) {
            // The experience orb value ranges from 3 to 7.
            ExperienceOrb.award(level, killed.position(), 3 + random.nextInt(5));
        }
        if (config.has(GolemAbility.SOUL_HARVEST)) {
            // Heals 20% of max health per kill, so 20 HP at a max of 100.
            this.heal(this.getMaxHealth() * 0.2f);
            level.sendParticles(ParticleTypes.SOUL, killed.getX(), killed.getY(0.6), killed.getZ(),
                    10, 0.3, 0.4, 0.3, 0.02);
        }
        // Only hostile kills count toward levelling.
        if (killed instanceof Enemy) {
            addKill(level);
        }
        return removed;
    }

    private void addKill(ServerLevel level) {
        // Captures the level and health ratio before setConfig, because setConfig(false) only
        // clamps health and a raised max would otherwise lower the ratio.
        int before = config.level();
        float healthRatio = this.getHealth() / this.getMaxHealth();
        setConfig(config.withKills(config.kills() + 1), false);
        // The payoff runs only when the added kill raises the config's level. For example, at
        // 50/100 health with a new max of 120, health becomes 60 and then 90 after the 25% heal.
        if (config.level() > before) {
            // Keep the same health ratio through the max-HP change, then reward the step up.
            this.setHealth(Math.max(this.getHealth(), this.getMaxHealth() * healthRatio));
            this.heal(this.getMaxHealth() * 0.25f);
            level.broadcastEntityEvent(this, EVENT_LEVEL_UP);
            // The announcement goes to chat, not the overlay, and only when the resolved owner is
            // a Player.
            if (GolemOwnerTargetGoals.resolveOwner(this) instanceof Player owner) {
                tell(owner, Component.translatable("golemforge.message.level_up", this.getDisplayName(),
                                config.level(), Component.translatable(config.rankKey()))
                        .withStyle(ChatFormatting.GOLD), false);
            }
        }
    }

    @Override
    public void die(DamageSource source) {
        // The blast follows normal death handling and only happens on the server.
        super.die(source);
        if (config.has(GolemAbility.VOLATILE) && level() instanceof ServerLevel serverLevel) {
            lastStand(serverLevel);
        }
    }

    /** Death blast that damages and knocks back nearby hostiles. */
    private void lastStand(ServerLevel level) {
        // 12 plus 20% of max health, capped at 60. Max 100 gives 32, and the cap is reached at max
        // 240.
        float blast = (float) Math.min(60.0, 12.0 + this.getMaxHealth() * 0.2);
        // Only Enemy entities within 5 blocks are hit, so owners, villagers and other golems are
        // spared. Each is pushed outward at 1.2 with a 0.5 lift.
        for (LivingEntity nearby : level.getEntitiesOfClass(LivingEntity.class,
                this.getBoundingBox().inflate(5.0),
                e -> e instanceof Enemy)) {
            damage(nearby, this.damageSources().explosion(this, this), blast);
            Vec3 push = nearby.position().subtract(this.position()).normalize().scale(1.2);
            nearby.push(push.x, 0.5, push.z);
        }
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, this.getX(), this.getY(0.5), this.getZ(),
                1, 0.0, 0.0, 0.0, 0.0);
        level.sendParticles(ParticleTypes.FLAME, this.getX(), this.getY(0.5), this.getZ(),
                40, 1.5, 1.0, 1.5, 0.1);
        level.playSound(null, this.blockPosition(), SoundEvents.DRAGON_FIREBALL_EXPLODE,
                SoundSource.HOSTILE, 2.0f, 0.8f);
    }

    private void drop(ServerLevel level, ItemStack stack) {
        this.spawnAtLocation(level, stack);
    }

    // ---- client events -----------------------------------------------------

    @Override
    public void handleEntityEvent(byte id) {
        // Runs on the client for the event ids broadcast by the server. The attack branch mirrors
        // the server's 10-tick animation counter.
        if (id == EVENT_ATTACK) {
            attackAnimationTick = 10;
            this.playSound(SoundEvents.IRON_GOLEM_ATTACK, 1.0F, 1.0F);
        } else if (id == EVENT_LAMENT) {
            for (int i = 0; i < 40; i++) {
                level().addParticle(ParticleTypes.PORTAL,
                        this.getRandomX(1.0), this.getRandomY(), this.getRandomZ(1.0),
                        random.nextGaussian() * 0.2, random.nextGaussian() * 0.2, random.nextGaussian() * 0.2);
            }
            this.playSound(SoundEvents.TOTEM_USE, 1.0F, 0.8F);
        } else if (id == EVENT_LEVEL_UP) {
            for (int i = 0; i < 30; i++) {
                level().addParticle(ParticleTypes.TOTEM_OF_UNDYING,
                        this.getRandomX(1.0), this.getRandomY(), this.getRandomZ(1.0),
                        random.nextGaussian() * 0.15, 0.3 + random.nextDouble() * 0.3, random.nextGaussian() * 0.15);
            }
            this.playSound(SoundEvents.PLAYER_LEVELUP, 1.0F, 0.7F);
        } else {
            super.handleEntityEvent(id);
        }
    }

    /**
     * Exposes the 10-to-0 swing counter maintained in aiStep.
     */
    public int getAttackAnimationTick() {
        return attackAnimationTick;
    }

    // ---- interaction -------------------------------------------------------

    private InteractionResult success() {
        // SUCCESS is returned on both sides, while state changes are gated to the server inside
        // each branch.
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Branch order matters. Folding is checked before the empty-hand mode toggle, and the
        // toggle requires not sneaking, so a sneaking owner folds instead of switching mode.
        ItemStack held = player.getItemInHand(hand);

        // Any player may fold an unowned golem. An owned one folds only for its owner.
        boolean canFold = held.isEmpty() && player.isShiftKeyDown()
                && (isOwnedBy(player) || getOwnerUUID() == null);
        if (canFold) {
            if (level() instanceof ServerLevel level) {
                // The core is built from the full config, kills included, and goes to the
                // inventory or the ground. discard removes the golem without dying, so the head is
                // not dropped as death loot.
                ItemStack core = GolemCoreItem.create(config);
                if (!player.addItem(core)) {
                    drop(level, core);
                }
                level.playSound(null, this.blockPosition(), SoundEvents.IRON_GOLEM_REPAIR,
                        SoundSource.NEUTRAL, 1.0F, 0.8F);
                this.discard();
            }
            return success();
        }

        // Any player may repair a damaged golem. Each ingot heals 25 with VANILLA_CORE, otherwise
        // 15.
        if (held.is(Items.IRON_INGOT) && this.getHealth() < this.getMaxHealth()) {
            if (!level().isClientSide()) {
                this.heal(config.has(GolemAbility.VANILLA_CORE) ? 25.0f : 15.0f);
                held.consume(1, player);
                level().playSound(null, this.blockPosition(), SoundEvents.IRON_GOLEM_REPAIR,
                        SoundSource.NEUTRAL, 1.0F, 1.0F);
            }
            return success();
        }

        boolean owner = isOwnedBy(player);
        GolemHead upgrade = GolemHead.forItem(held);
        // Only the owner may upgrade, and only to a head with a strictly higher ordinal. Equal or
        // lower heads fall through.
        if (upgrade != null && owner && upgrade.ordinal() > config.head().ordinal()) {
            if (level() instanceof ServerLevel level) {
                // The replaced head item is handed back, or dropped if the inventory is full.
                ItemStack oldHead = new ItemStack(config.head().item());
                // The ratio is restored after setConfig. For example, 60/100 becomes 90 under a
                // new max of 150.
                float healthRatio = this.getHealth() / this.getMaxHealth();
                setConfig(config.withHead(upgrade), false);
                this.setHealth(this.getMaxHealth() * healthRatio);
                held.consume(1, player);
                if (!player.addItem(oldHead)) {
                    drop(level, oldHead);
                }
                level.broadcastEntityEvent(this, EVENT_LEVEL_UP);
                level.playSound(null, this.blockPosition(), SoundEvents.ANVIL_USE,
                        SoundSource.NEUTRAL, 0.8F, 1.2F);
            }
            return success();
        }

        // The owner's plain empty-hand click cycles to the next mode and shows the status on the
        // overlay.
        if (held.isEmpty() && owner && !player.isShiftKeyDown()) {
            if (!level().isClientSide()) {
                setMode(mode.next());
                tell(player, statusLine(), true);
                this.playSound(SoundEvents.IRON_GOLEM_STEP, 1.0F, 1.4F);
            }
            return success();
        }

        return InteractionResult.PASS;
    }

    private static void tell(Player player, Component text, boolean overlay) {
        if (overlay) {
            // An overlay call sends to the action bar, otherwise a system chat message is sent.
            player.sendOverlayMessage(text);
        } else {
            player.sendSystemMessage(text);
        }
    }

    private Component statusLine() {
        // Health values are rounded up, so 12.2 shows as 13.
        return Component.translatable("golemforge.status",
                Component.translatable(mode.translationKey()).withStyle(mode.color()),
                config.level(), Component.translatable(config.rankKey()).withStyle(ChatFormatting.GOLD),
                (int) Math.ceil(this.getHealth()), (int) Math.ceil(this.getMaxHealth()));
    }

    // ---- persistence -------------------------------------------------------

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        // Config entries are stored as strings under a "Golem_" prefix. readAdditionalSaveData
        // reads them back with the same prefix.
        config.write((k, v) -> out.putString("Golem_" + k, v));
        out.putBoolean("LamentSpent", lamentSpent);
        UUID owner = getOwnerUUID();
        if (owner != null) {
            // Owner and guard post are written only when set, and loading treats their absence as
            // unowned or unpinned.
            out.putString("OwnerId", owner.toString());
        }
        // Stored as the enum ordinal, so reordering GolemMode's constants changes what existing
        // saves read back as.
        out.putInt("Mode", mode.ordinal());
        if (guardPos != null) {
            out.putLong("GuardPos", guardPos.asLong());
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        // Missing keys default to not spent, no owner and mode id 0.
        lamentSpent = in.getBooleanOr("LamentSpent", false);
        readOwner(in.getStringOr("OwnerId", ""));
        // A missing or empty torso entry means there is no saved config, and the golem keeps its
        // current one.
        if (!in.getStringOr("Golem_torso", "").isEmpty()) {
            loadConfig(GolemConfig.read(k -> in.getStringOr("Golem_" + k, "")));
        }
        loadMode(in.getIntOr("Mode", 0), in.getLongOr("GuardPos", 0L));
    }

    private void readOwner(String raw) {
        // An empty or malformed string leaves any existing owner in place instead of clearing it.
        if (raw == null || raw.isEmpty()) {
            return;
        }
        try {
            setOwnerUUID(UUID.fromString(raw));
        } catch (IllegalArgumentException ignored) {
        }
    }

    private void loadMode(int id, long guard) {
        this.mode = GolemMode.byId(id);
        // A guard post read as 0 counts as absent and falls back to the current position. The
        // block at 0,0,0 packs to 0, so a post there reads back the same way.
        this.guardPos = mode == GolemMode.GUARD
                ? (guard != 0L ? BlockPos.of(guard) : this.blockPosition()) : null;
    }

    private void loadConfig(GolemConfig loaded) {
        // Keeps the health restored by super and re-applies it after the new attributes, never
        // above the new max.
        float savedHealth = getHealth();
        setConfig(loaded, false);
        setHealth(Math.min(savedHealth, getMaxHealth()));
    }

    // ---- misc --------------------------------------------------------------

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source,
                                       boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // Always drops the head item on death, on top of vanilla loot.
        drop(level, new ItemStack(config.head().item()));
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.IRON_GOLEM_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.IRON_GOLEM_DEATH;
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        this.playSound(SoundEvents.IRON_GOLEM_STEP, 1.0F, 1.0F);
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        // Always false, so distance never despawns the golem.
        return false;
    }

    // ---- spawning ----------------------------------------------------------

    public static ModularGolemEntity spawn(ServerLevel level, Vec3 position, GolemConfig config, Player owner) {
        // create can return null, and the caller receives that null.
        ModularGolemEntity golem = GolemForge.MODULAR_GOLEM.get().create(level, EntitySpawnReason.MOB_SUMMONED);
        if (golem == null) {
            return null;
        }
        // Placed with a random yaw between 0 and 360 degrees and no pitch.
        golem.snapTo(position.x, position.y, position.z, level.getRandom().nextFloat() * 360.0f, 0.0f);
        // Config and owner are applied before addFreshEntity, so the golem enters the world at
        // full health for its config.
        golem.setConfig(config, true);
        if (owner != null) {
            golem.setOwnerUUID(owner.getUUID());
        }
        level.addFreshEntity(golem);

        // The spawn burst is tinted with the dominant material's particle color, alongside a white
        // flash and two sounds.
        GolemMaterial dominant = config.dominantMaterial();
        level.sendParticles(tintedDust(dominant.particleColor(), 1.4f),
                position.x, position.y + 1.2, position.z, 60, 0.8, 1.2, 0.8, 0.05);
        level.sendParticles(ColorParticleOption.create(ParticleTypes.FLASH, 0xFFFFFFFF),
                position.x, position.y + 1.2, position.z, 1, 0.0, 0.0, 0.0, 0.0);
        level.playSound(null, golem.blockPosition(), SoundEvents.IRON_GOLEM_REPAIR, SoundSource.BLOCKS, 1.2f, 0.7f);
        level.playSound(null, golem.blockPosition(), SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 0.6f, 1.4f);
        return golem;
    }
}
