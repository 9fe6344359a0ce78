/*
 * Stand-in for Minecraft's EntityTypeTags: the entity type tags the mod reads.
 */
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public final class EntityTypeTags {
    public static final TagKey<EntityType<?>> UNDEAD = TagKey.create(Identifier.withDefaultNamespace("undead"));

    private EntityTypeTags() {
    }
}
