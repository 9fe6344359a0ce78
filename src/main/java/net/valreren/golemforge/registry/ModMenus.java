/*
 * Registers the golem creator menu type in the "golemforge" namespace.
 */
package net.valreren.golemforge.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.valreren.golemforge.menu.GolemCreatorMenu;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> REGISTRY =
            DeferredRegister.create(Registries.MENU, "golemforge");

    /**
     * IMenuTypeExtension.create takes a factory that also receives the extra data buffer sent when
     * the menu opens. GolemCreatorMenu::new must therefore accept that buffer alongside the window
     * id and inventory.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<GolemCreatorMenu>> GOLEM_CREATOR =
            REGISTRY.register("golem_creator", () -> IMenuTypeExtension.create(GolemCreatorMenu::new));

    private ModMenus() {}
}
