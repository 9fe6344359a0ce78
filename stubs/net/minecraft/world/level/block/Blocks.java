/*
 * Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, each registered under its
 * minecraft: id with its block item. AIR fills empty positions and WATER is there for hosts.
 */
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    /**
     * Unlike Minecraft, where air has an item, air gets no block item here.
     */
    public static final Block AIR = Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace("air"),
            new Block(BlockBehaviour.Properties.of()));
    /**
     * Minecraft's water is a liquid block with no item of its own, but this stub registers a plain
     * block and a block item for it.
     */
    public static final Block WATER = register("water");
    public static final WeatheringCopperFullBlock COPPER_BLOCK = register("copper_block",
            new WeatheringCopperFullBlock(BlockBehaviour.Properties.of()));
    public static final Block ACACIA_LOG = register("acacia_log");
    public static final Block AMETHYST_BLOCK = register("amethyst_block");
    public static final Block BAMBOO_BLOCK = register("bamboo_block");
    public static final Block BASALT = register("basalt");
    public static final Block BIRCH_LOG = register("birch_log");
    public static final Block BLACKSTONE = register("blackstone");
    public static final Block BLUE_ICE = register("blue_ice");
    public static final Block BONE_BLOCK = register("bone_block");
    public static final Block CALCITE = register("calcite");
    public static final Block CHERRY_LOG = register("cherry_log");
    public static final Block CLAY = register("clay");
    public static final Block COAL_BLOCK = register("coal_block");
    public static final Block COBBLED_DEEPSLATE = register("cobbled_deepslate");
    public static final Block CRIMSON_STEM = register("crimson_stem");
    public static final Block CRYING_OBSIDIAN = register("crying_obsidian");
    public static final Block DARK_OAK_LOG = register("dark_oak_log");
    public static final Block DARK_PRISMARINE = register("dark_prismarine");
    public static final Block DEEPSLATE = register("deepslate");
    public static final Block DIAMOND_BLOCK = register("diamond_block");
    public static final Block DRIPSTONE_BLOCK = register("dripstone_block");
    public static final Block EMERALD_BLOCK = register("emerald_block");
    public static final Block END_STONE = register("end_stone");
    public static final Block END_STONE_BRICKS = register("end_stone_bricks");
    public static final Block GILDED_BLACKSTONE = register("gilded_blackstone");
    public static final Block GLOWSTONE = register("glowstone");
    public static final Block GOLD_BLOCK = register("gold_block");
    public static final Block HAY_BLOCK = register("hay_block");
    public static final Block HONEY_BLOCK = register("honey_block");
    public static final Block IRON_BLOCK = register("iron_block");
    public static final Block JUNGLE_LOG = register("jungle_log");
    public static final Block LAPIS_BLOCK = register("lapis_block");
    public static final Block MAGMA_BLOCK = register("magma_block");
    public static final Block MANGROVE_LOG = register("mangrove_log");
    public static final Block MELON = register("melon");
    public static final Block MOSS_BLOCK = register("moss_block");
    public static final Block MUD_BRICKS = register("mud_bricks");
    public static final Block NETHERITE_BLOCK = register("netherite_block");
    public static final Block NETHER_BRICKS = register("nether_bricks");
    public static final Block NETHER_WART_BLOCK = register("nether_wart_block");
    public static final Block OAK_LOG = register("oak_log");
    public static final Block OBSIDIAN = register("obsidian");
    public static final Block OCHRE_FROGLIGHT = register("ochre_froglight");
    public static final Block PACKED_ICE = register("packed_ice");
    public static final Block PACKED_MUD = register("packed_mud");
    public static final Block PEARLESCENT_FROGLIGHT = register("pearlescent_froglight");
    public static final Block POLISHED_BLACKSTONE_BRICKS = register("polished_blackstone_bricks");
    public static final Block PRISMARINE = register("prismarine");
    public static final Block PRISMARINE_BRICKS = register("prismarine_bricks");
    public static final Block PURPUR_BLOCK = register("purpur_block");
    public static final Block PURPUR_PILLAR = register("purpur_pillar");
    public static final Block QUARTZ_BLOCK = register("quartz_block");
    public static final Block RAW_COPPER_BLOCK = register("raw_copper_block");
    public static final Block RAW_GOLD_BLOCK = register("raw_gold_block");
    public static final Block RAW_IRON_BLOCK = register("raw_iron_block");
    public static final Block REDSTONE_BLOCK = register("redstone_block");
    public static final Block SCULK = register("sculk");
    public static final Block SEA_LANTERN = register("sea_lantern");
    public static final Block SHROOMLIGHT = register("shroomlight");
    public static final Block SLIME_BLOCK = register("slime_block");
    public static final Block SMOOTH_BASALT = register("smooth_basalt");
    public static final Block SNOW_BLOCK = register("snow_block");
    public static final Block SOUL_SAND = register("soul_sand");
    public static final Block SPRUCE_LOG = register("spruce_log");
    public static final Block TNT = register("tnt");
    public static final Block TUFF = register("tuff");
    public static final Block VERDANT_FROGLIGHT = register("verdant_froglight");
    public static final Block WARPED_STEM = register("warped_stem");
    public static final Block WARPED_WART_BLOCK = register("warped_wart_block");

    private Blocks() {
    }

    private static Block register(String name) {
        // Each block here gets default properties, without the strength, sound or map colour the
        // game gives it. It is a plain Block, where the game uses its own classes for many blocks,
        // such as logs and TNT.
        return register(name, new Block(BlockBehaviour.Properties.of()));
    }

    private static <B extends Block> B register(String name, B block) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Registry.register(BuiltInRegistries.ITEM, id, new BlockItem(block, new Item.Properties()));
        return Registry.register(BuiltInRegistries.BLOCK, id, block);
    }
}
