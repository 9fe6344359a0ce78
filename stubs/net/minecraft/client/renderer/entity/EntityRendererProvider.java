/*
 * Stand-in for Minecraft's EntityRendererProvider: makes the renderer for an entity type once the
 * client is ready. The context carries nothing here; a host makes it with new Context().
 */
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    public static class Context {
    }
}
