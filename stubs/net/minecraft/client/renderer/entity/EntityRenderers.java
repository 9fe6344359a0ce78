/*
 * Stand-in for Minecraft's EntityRenderers: the renderer provider registered for each entity type.
 */
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    private EntityRenderers() {
    }

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /**
     * Null when nothing is registered. register only pairs a type with a provider for that type
     * or a supertype, so the cast holds.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRendererProvider<? super T> getProvider(EntityType<T> type) {
        return (EntityRendererProvider<? super T>) PROVIDERS.get(type);
    }
}
