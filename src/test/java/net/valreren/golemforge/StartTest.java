/*
 * The start: what GolemForgeFabric registers when a client initialises the mod.
 */
package net.valreren.golemforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.valreren.golemforge.golem.GolemConfig;
import net.valreren.golemforge.golem.GolemHead;
import net.valreren.golemforge.golem.GolemMaterials;
import net.valreren.golemforge.golem.ModularGolemEntity;
import net.valreren.golemforge.item.GolemCoreItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
    @BeforeAll
    static void start() {
        // Calling Host.start() loads Host, whose static initialiser sets the client environment
        // and initialises the mod once per JVM; every registry read below depends on that having
        // run.
        Host.start();
    }

    /**
     * Keeps only keys in the mod's namespace and returns their paths in the order keySet yields,
     * so the List.of comparisons below check the order as well as the contents.
     */
    static List<String> ids(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(GolemForge.MOD_ID))
                .map(id -> id.getPath()).toList();
    }

    @Test
    void initialisingRegistersEverythingOnce() {
        // Each registry must hold exactly the listed ids: a missing, extra or doubled registration
        // makes the list differ.
        assertEquals(List.of("golem_config"), ids(BuiltInRegistries.DATA_COMPONENT_TYPE));
        assertEquals(List.of("golem_creator"), ids(BuiltInRegistries.BLOCK));
        // Four pumpkin items, the core, and the block item for the station, which the block
        // registration does not add by itself.
        assertEquals(List.of("copper_pumpkin", "iron_pumpkin", "diamond_pumpkin", "netherite_pumpkin", "golem_core",
                "golem_creator"), ids(BuiltInRegistries.ITEM));
        assertEquals(List.of("golem_creator"), ids(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(List.of("golem_creator"), ids(BuiltInRegistries.MENU));
        assertEquals(List.of("modular_golem"), ids(BuiltInRegistries.ENTITY_TYPE));

        // The base values below come from the default attributes Reg.mob put into
        // DefaultAttributes with the entity type, not from anything set on this golem.
        ModularGolemEntity golem = GolemForge.MODULAR_GOLEM.get().create(new net.minecraft.server.level.ServerLevel(), null);
        assertEquals(100.0, golem.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
        assertEquals(40.0, golem.getAttributeValue(Attributes.FOLLOW_RANGE));

        // The tab's path is the mod id itself; Reg.tab titles it itemGroup.<mod id>, which must
        // translate to "Golem Forge".
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(GolemForge.id(GolemForge.MOD_ID));
        assertEquals("Golem Forge", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().is(GolemForge.GOLEM_CREATOR_ITEM.get()));
        // Reg.tab reads the items supplier only when the game asks, so this call is the first
        // point where the list is built.
        List<ItemStack> items = tab.getDisplayItems();
        assertEquals(6, items.size());
        // The sixth display item must be a core for a supreme head with netherite in all four
        // material parts.
        assertEquals(new GolemConfig(GolemHead.SUPREME, GolemMaterials.NETHERITE.id(), GolemMaterials.NETHERITE.id(),
                GolemMaterials.NETHERITE.id(), GolemMaterials.NETHERITE.id()), GolemCoreItem.getConfig(items.get(5)));

        // Both lookups are non-null only because Host set the CLIENT environment before
        // initialising, so the client registration ran.
        assertNotNull(EntityRenderers.getProvider(GolemForge.MODULAR_GOLEM.get()));
        assertNotNull(MenuScreens.getConstructor(GolemForge.GOLEM_CREATOR_MENU.get()));
    }
}
