/*
 * Stand-in for Minecraft's DamageTypeTags: the damage type tags the mod reads, filled with the
 * damage types of DamageSources.
 */
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> IS_FALL = TagKey.create(Identifier.withDefaultNamespace("is_fall"));
    public static final TagKey<DamageType> IS_FIRE = TagKey.create(Identifier.withDefaultNamespace("is_fire"));
    public static final TagKey<DamageType> IS_EXPLOSION = TagKey.create(Identifier.withDefaultNamespace("is_explosion"));
    public static final TagKey<DamageType> IS_LIGHTNING = TagKey.create(Identifier.withDefaultNamespace("is_lightning"));

    private DamageTypeTags() {
    }
}
