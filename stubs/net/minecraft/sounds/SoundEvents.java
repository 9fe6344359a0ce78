/*
 * Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
 */
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    /**
     * These ids join the constant's words with underscores, such as anvil_use; Minecraft's sound
     * ids are dotted, such as block.anvil.use for this one.
     */
    public static final SoundEvent ANVIL_USE = new SoundEvent(Identifier.withDefaultNamespace("anvil_use"));
    public static final SoundEvent IRON_GOLEM_REPAIR = new SoundEvent(Identifier.withDefaultNamespace("iron_golem_repair"));
    public static final SoundEvent IRON_GOLEM_ATTACK = new SoundEvent(Identifier.withDefaultNamespace("iron_golem_attack"));
    public static final SoundEvent IRON_GOLEM_STEP = new SoundEvent(Identifier.withDefaultNamespace("iron_golem_step"));
    public static final SoundEvent IRON_GOLEM_HURT = new SoundEvent(Identifier.withDefaultNamespace("iron_golem_hurt"));
    public static final SoundEvent IRON_GOLEM_DEATH = new SoundEvent(Identifier.withDefaultNamespace("iron_golem_death"));
    public static final SoundEvent TOTEM_USE = new SoundEvent(Identifier.withDefaultNamespace("totem_use"));
    public static final SoundEvent PLAYER_LEVELUP = new SoundEvent(Identifier.withDefaultNamespace("player_levelup"));
    public static final SoundEvent DRAGON_FIREBALL_EXPLODE = new SoundEvent(Identifier.withDefaultNamespace("dragon_fireball_explode"));
    public static final SoundEvent BEACON_ACTIVATE = new SoundEvent(Identifier.withDefaultNamespace("beacon_activate"));
    public static final SoundEvent WARDEN_SONIC_BOOM = new SoundEvent(Identifier.withDefaultNamespace("warden_sonic_boom"));
    public static final SoundEvent HONEY_BLOCK_SLIDE = new SoundEvent(Identifier.withDefaultNamespace("honey_block_slide"));
    public static final SoundEvent SLIME_JUMP = new SoundEvent(Identifier.withDefaultNamespace("slime_jump"));
    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent(Identifier.withDefaultNamespace("amethyst_block_chime"));
    public static final SoundEvent CALCITE_BREAK = new SoundEvent(Identifier.withDefaultNamespace("calcite_break"));
    public static final SoundEvent COPPER_BULB_TURN_ON = new SoundEvent(Identifier.withDefaultNamespace("copper_bulb_turn_on"));
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent(Identifier.withDefaultNamespace("enderman_teleport"));

    private SoundEvents() {
    }
}
