/*
 * Defines the mod's single creative tab, placed after the spawn eggs tab. It lists the creator
 * block, the four pumpkin items and one prebuilt golem core. Every item is fetched from its holder
 * inside a lambda, so the tab reads registry entries only when its icon or contents are built.
 */
package net.valreren.golemforge.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.valreren.golemforge.golem.GolemConfig;
import net.valreren.golemforge.golem.GolemHead;
import net.valreren.golemforge.golem.GolemMaterials;
import net.valreren.golemforge.item.GolemCoreItem;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> REGISTRY =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "golemforge");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN =
            REGISTRY.register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.golemforge"))
                    .icon(() -> new ItemStack(ModBlocks.GOLEM_CREATOR.get()))
                    .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
                    .displayItems((parameters, output) -> {
                        // Entries show in the order they are accepted: the creator block first,
                        // then the pumpkins from copper up to netherite.
                        output.accept(ModBlocks.GOLEM_CREATOR.get());
                        output.accept(ModItems.COPPER_PUMPKIN.get());
                        output.accept(ModItems.IRON_PUMPKIN.get());
                        output.accept(ModItems.DIAMOND_PUMPKIN.get());
                        output.accept(ModItems.NETHERITE_PUMPKIN.get());
                        // Rather than a bare core, this adds a stack built by
                        // GolemCoreItem.create. Its GolemConfig uses the SUPREME head and the
                        // netherite id in all four material slots.
                        output.accept(GolemCoreItem.create(new GolemConfig(GolemHead.SUPREME,
                                GolemMaterials.NETHERITE.id(), GolemMaterials.NETHERITE.id(),
                                GolemMaterials.NETHERITE.id(), GolemMaterials.NETHERITE.id())));
                    })
                    .build());

    private ModCreativeTabs() {}
}
