/*
 * Declares the mod's items in the "golemforge" namespace: four pumpkin variants, the golem core
 * and the block item for the golem creator. Only the core uses its own item class. The pumpkins
 * are plain Item instances and the creator is a simple BlockItem.
 */
package net.valreren.golemforge.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.valreren.golemforge.item.GolemCoreItem;

public final class ModItems {
    public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("golemforge");

    public static final DeferredItem<Item> COPPER_PUMPKIN =
            REGISTRY.registerSimpleItem("copper_pumpkin", new Item.Properties());

    public static final DeferredItem<Item> IRON_PUMPKIN =
            REGISTRY.registerSimpleItem("iron_pumpkin", new Item.Properties());

    /**
     * Rarity rises with the tier. Copper and iron keep the default, diamond is uncommon, and
     * netherite is rare and also resists fire and lava when dropped.
     */
    public static final DeferredItem<Item> DIAMOND_PUMPKIN =
            REGISTRY.registerSimpleItem("diamond_pumpkin",
                    new Item.Properties().rarity(Rarity.UNCOMMON));

    public static final DeferredItem<Item> NETHERITE_PUMPKIN =
            REGISTRY.registerSimpleItem("netherite_pumpkin",
                    new Item.Properties().rarity(Rarity.RARE).fireResistant());

    /**
     * stacksTo(1) keeps every core in its own stack, so cores carrying different golem configs are
     * never merged.
     */
    public static final DeferredItem<GolemCoreItem> GOLEM_CORE =
            REGISTRY.registerItem("golem_core", GolemCoreItem::new,
                    new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));

    public static final DeferredItem<BlockItem> GOLEM_CREATOR =
            REGISTRY.registerSimpleBlockItem(ModBlocks.GOLEM_CREATOR);

    private ModItems() {}
}
