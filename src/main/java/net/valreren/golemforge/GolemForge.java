/*
 * Declares everything the mod registers as static Ref fields created through one Reg: the
 * GolemConfig data component, the assembly station block with its block item and block entity
 * type, four pumpkin items, the golem core item, the station's menu type and the modular golem
 * entity type. Static initializers run in textual order, so REG is built first, and each Ref that
 * uses another (the block item and the block entity type both use GOLEM_CREATOR) comes after it.
 * init then adds a creative tab whose icon and contents are read lazily from those Refs. On a
 * client, init also starts client registration.
 */
package net.valreren.golemforge;

import java.util.Arrays;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.MapColor;
import net.valreren.golemforge.block.GolemCreatorBlock;
import net.valreren.golemforge.block.GolemCreatorBlockEntity;
import net.valreren.golemforge.client.GolemForgeClient;
import net.valreren.golemforge.golem.GolemConfig;
import net.valreren.golemforge.golem.GolemHead;
import net.valreren.golemforge.golem.GolemMaterials;
import net.valreren.golemforge.golem.ModularGolemEntity;
import net.valreren.golemforge.item.GolemCoreItem;
import net.valreren.golemforge.menu.GolemCreatorMenu;
import net.valreren.tonicore.Log;
import net.valreren.tonicore.Platform;
import net.valreren.tonicore.Ref;
import net.valreren.tonicore.Reg;

/** Build-A-Golem entry point. */
public final class GolemForge {

    public static final String MOD_ID = "golemforge";
    public static final Log LOGGER = Log.of("Build-A-Golem");
    /**
     * Must stay above every field that calls it: static fields initialize top to bottom, so a
     * later position would leave REG null when the registrations below run.
     */
    public static final Reg REG = Reg.of(MOD_ID);

    // --- data components ---
    public static final Ref<DataComponentType<GolemConfig>> GOLEM_CONFIG = REG.register(Registries.DATA_COMPONENT_TYPE, "golem_config",
            () -> DataComponentType.<GolemConfig>builder().persistent(GolemConfig.CODEC).networkSynchronized(GolemConfig.STREAM_CODEC).build());

    // --- blocks ---
    public static final Ref<GolemCreatorBlock> GOLEM_CREATOR = REG.blockOnly("golem_creator", GolemCreatorBlock::new,
            p -> p.mapColor(MapColor.METAL).strength(5.0F, 1200.0F).requiresCorrectToolForDrops().sound(SoundType.ANVIL).lightLevel(s -> 7));

    // --- items ---
    public static final Ref<Item> COPPER_PUMPKIN = REG.item("copper_pumpkin", Item::new);
    public static final Ref<Item> IRON_PUMPKIN = REG.item("iron_pumpkin", Item::new);
    public static final Ref<Item> DIAMOND_PUMPKIN = REG.item("diamond_pumpkin", p -> new Item(p.rarity(Rarity.UNCOMMON)));
    public static final Ref<Item> NETHERITE_PUMPKIN = REG.item("netherite_pumpkin", p -> new Item(p.rarity(Rarity.RARE).fireResistant()));
    /**
     * stacksTo(1) keeps every core in its own stack.
     */
    public static final Ref<GolemCoreItem> GOLEM_CORE = REG.item("golem_core", p -> new GolemCoreItem(p.stacksTo(1).rarity(Rarity.UNCOMMON)));
    /**
     * Built from GOLEM_CREATOR, so it must be declared after that field.
     */
    public static final Ref<BlockItem> GOLEM_CREATOR_ITEM = REG.blockItem("golem_creator", GOLEM_CREATOR);

    // --- block entities / menus / entities ---
    @SuppressWarnings("unchecked")
    public static final Ref<BlockEntityType<GolemCreatorBlockEntity>> GOLEM_CREATOR_BE =
            REG.blockEntity("golem_creator", GolemCreatorBlockEntity::new, GOLEM_CREATOR);
    public static final Ref<MenuType<GolemCreatorMenu>> GOLEM_CREATOR_MENU = REG.menu("golem_creator", GolemCreatorMenu::new);
    /**
     * Hitbox 1.4 wide by 2.7 tall with eyes at 2.3. The createAttributes supplier is passed
     * alongside the builder.
     */
    public static final Ref<EntityType<ModularGolemEntity>> MODULAR_GOLEM = REG.mob("modular_golem",
            () -> EntityType.Builder.of(ModularGolemEntity::new, MobCategory.MISC).sized(1.4F, 2.7F).eyeHeight(2.3F).clientTrackingRange(10),
            ModularGolemEntity::createAttributes);

    private GolemForge() {
    }

    /** Shared static init — registers the creative tab and starts client init. */
    public static void init() {
        // The icon and the list are suppliers, so the Ref.get() calls inside them run only when
        // REG invokes them, not while init executes. The last entry is a showcase core: a
        // GolemConfig with the SUPREME head and the NETHERITE id in all four material positions.
        REG.tab(MOD_ID, () -> new ItemStack(GOLEM_CREATOR_ITEM.get()), () -> Arrays.asList(
                new ItemStack(GOLEM_CREATOR_ITEM.get()),
                new ItemStack(COPPER_PUMPKIN.get()), new ItemStack(IRON_PUMPKIN.get()),
                new ItemStack(DIAMOND_PUMPKIN.get()), new ItemStack(NETHERITE_PUMPKIN.get()),
                GolemCoreItem.create(new GolemConfig(GolemHead.SUPREME,
                        GolemMaterials.NETHERITE.id(), GolemMaterials.NETHERITE.id(),
                        GolemMaterials.NETHERITE.id(), GolemMaterials.NETHERITE.id()))));
        // Client registration (renderer and screen) is skipped whenever Platform.isClient() is
        // false.
        if (Platform.isClient()) {
            GolemForgeClient.init();
        }
    }

    /**
     * Builds an Identifier in the mod's namespace by delegating to REG; the screen uses it for its
     * texture path.
     */
    public static Identifier id(String path) {
        return REG.id(path);
    }
}
