/*
 * Client registration: hands entity renderers and menu screens to the game's client registries.
 * Called only on a client.
 */
package net.valreren.tonicore.client;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.valreren.tonicore.Ref;

public final class ClientEvents {
    private ClientEvents() {
    }

    /**
     * The Ref is unwrapped at call time, so the entity type must already be registered; Reg
     * registers when it makes the Ref, so any Ref it returned will do.
     */
    public static <E extends Entity> void entityRenderer(Ref<EntityType<E>> type, EntityRendererProvider<E> provider) {
        EntityRenderers.register(type.get(), provider);
    }

    /**
     * The shared type parameter M ties the screen constructor to the menu type it opens, so a
     * screen built for another menu does not compile here.
     */
    public static <M extends AbstractContainerMenu, S extends Screen> void menuScreen(
            Ref<MenuType<M>> type, MenuScreens.ScreenConstructor<M, S> screen) {
        MenuScreens.register(type.get(), screen);
    }
}
