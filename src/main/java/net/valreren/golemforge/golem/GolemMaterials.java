/*
 * Builds a fixed block-to-material lookup during class initialization and answers lookups by
 * block, item stack or block id. Every named constant and every wood species goes through
 * register, which wraps the stats in a record and stores it in BY_BLOCK. Static initializers run
 * in source order, so the named constants register first and the wood loop runs last; all() yields
 * them in that order. Lookups never create materials, so anything unregistered yields null. Stats
 * are multipliers around IRON's 1.00 baseline, read per body part through
 * GolemMaterial.multiplierFor.
 */
package net.valreren.golemforge.golem;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Registry of every block that can be used to build golem body parts, with its stat
 * profile. To add a new material, define a {@code register(...)} line below.
 */
public final class GolemMaterials {

    /**
     * The LinkedHashMap keeps registration order for all(). It must stay declared above every
     * register call: static fields initialize top to bottom, and a register call that ran first
     * would find this map null.
     */
    private static final Map<Block, GolemMaterial> BY_BLOCK = new LinkedHashMap<>();

    private GolemMaterials() {}

    /**
     * Register a material. The torso/arms/legs are tinted from the block's own texture, so a
     * new material needs no extra texture asset — just this line.
     */
    private static GolemMaterial register(Block block, float health, float damage, float speed,
                                          String texturePath, int particleColor, GolemAbility ability) {
        // Only the texture string is converted, into the default namespace; "block/clay" becomes
        // minecraft:block/clay. The three floats pass through unchanged as health, damage and
        // speed.
        GolemMaterial material = new GolemMaterial(block, health, damage, speed,
                Identifier.withDefaultNamespace(texturePath), particleColor, ability);
        // Entries are keyed by block, so registering the same block twice replaces the earlier
        // lookup entry, while the earlier constant keeps its own record.
        BY_BLOCK.put(block, material);
        return material;
    }

    // --- WOODEN GOLEM ---
    private static final Block[] WOOD_BLOCKS = {
            Blocks.OAK_LOG, Blocks.SPRUCE_LOG, Blocks.BIRCH_LOG, Blocks.JUNGLE_LOG,
            Blocks.ACACIA_LOG, Blocks.DARK_OAK_LOG, Blocks.MANGROVE_LOG, Blocks.CHERRY_LOG,
            Blocks.CRIMSON_STEM, Blocks.WARPED_STEM, Blocks.BAMBOO_BLOCK
    };

    // --- NATURAL ---
    public static final GolemMaterial CLAY     = register(Blocks.CLAY,        0.55f,0.50f, 0.90f, "block/clay",                     0xA4A8B8, GolemAbility.MALLEABLE);
    public static final GolemMaterial CALCITE  = register(Blocks.CALCITE,     0.70f,0.60f, 1.05f, "block/calcite",                  0xE3E2DC, GolemAbility.CALCITE_ECHO);
    /**
     * COPPER's block comes from copperBlock() instead of a Blocks field. That method reads only
     * Blocks and none of this class's fields, so it can run here, before the later constants
     * exist.
     */
    public static final GolemMaterial COPPER   = register(copperBlock(),      0.80f,0.80f, 0.85f, "block/copper_block",             0xE07E4C, GolemAbility.CONDUCTIVE);
    public static final GolemMaterial LAPIS    = register(Blocks.LAPIS_BLOCK, 0.85f,0.90f, 1.05f, "block/lapis_block",                 0x1F5BB5, GolemAbility.ENCHANTED);
    public static final GolemMaterial END_STONE = register(Blocks.END_STONE,   0.90f,0.85f, 1.00f, "block/end_stone",                 0xDDDFA5, GolemAbility.VOID_BORN);
    public static final GolemMaterial PRISMARINE = register(Blocks.PRISMARINE, 0.95f,0.95f, 1.10f, "block/prismarine",               0x63AC9F, GolemAbility.AQUATIC_GUARDIAN);

    // --- METALS ---
    public static final GolemMaterial IRON     = register(Blocks.IRON_BLOCK,  1.00f,1.00f, 1.00f, "block/iron_block",                0xD8D8D8, GolemAbility.VANILLA_CORE);
    /**
     * Compared with IRON, a GOLD torso gives 0.80x health, GOLD arms give 1.15x damage and GOLD
     * legs give 1.35x speed; multiplierFor reads each one separately.
     */
    public static final GolemMaterial GOLD     = register(Blocks.GOLD_BLOCK,  0.80f,1.15f, 1.35f, "block/gold_block",                0xF9EC4E, GolemAbility.PIGLIN_PACT);
    /**
     * REDSTONE has the highest speed multiplier in the table, 1.60.
     */
    public static final GolemMaterial REDSTONE = register(Blocks.REDSTONE_BLOCK,0.90f,1.05f, 1.60f, "block/redstone_block",            0xD22B2B, GolemAbility.OVERCLOCKED);
    public static final GolemMaterial AMETHYST = register(Blocks.AMETHYST_BLOCK,1.15f,1.30f, 1.10f, "block/amethyst_block",            0xA47FD6, GolemAbility.RESONANCE);
    public static final GolemMaterial EMERALD  = register(Blocks.EMERALD_BLOCK,1.35f,1.25f, 1.20f, "block/emerald_block",               0x41D882, GolemAbility.MERCHANTS_GUARD);
    public static final GolemMaterial DIAMOND  = register(Blocks.DIAMOND_BLOCK,1.80f,1.75f, 1.05f, "block/diamond_block",             0x66E8DE, GolemAbility.PRISTINE);
    /**
     * OBSIDIAN and CRYING_OBSIDIAN share the slowest speed, 0.70, and in return have torso health
     * of 2.00 and 2.15.
     */
    public static final GolemMaterial OBSIDIAN = register(Blocks.OBSIDIAN,    2.00f,1.45f, 0.70f, "block/obsidian",                   0x1A1024, GolemAbility.UNBREAKABLE);
    public static final GolemMaterial CRYING_OBSIDIAN = register(Blocks.CRYING_OBSIDIAN, 2.15f, 1.55f, 0.70f, "block/crying_obsidian",  0x6A24C4, GolemAbility.LAMENT);
    /**
     * NETHERITE has the top health and damage multipliers, 2.50 and 2.40.
     */
    public static final GolemMaterial NETHERITE= register(Blocks.NETHERITE_BLOCK,2.50f,2.40f,0.95f,"block/netherite_block",            0x50464B, GolemAbility.ANCIENT_RESILIENCE);
    public static final GolemMaterial MAGMA    = register(Blocks.MAGMA_BLOCK, 1.10f,1.30f, 0.95f, "block/magma",                     0xD8642A, GolemAbility.MOLTEN_FISTS);

    // --- ICY ---
    public static final GolemMaterial PACKED_ICE = register(Blocks.PACKED_ICE, 0.90f,0.95f, 1.25f, "block/packed_ice",              0x9CBDF2, GolemAbility.FROSTBITE);
    /**
     * Abilities are not unique per material. BLUE_ICE, PACKED_ICE and SNOW all carry FROSTBITE and
     * differ only in stats.
     */
    public static final GolemMaterial BLUE_ICE   = register(Blocks.BLUE_ICE,   1.10f,1.15f, 1.40f, "block/blue_ice",                0x74A8F8, GolemAbility.FROSTBITE);

    // --- ODDITIES ---
    public static final GolemMaterial SLIME       = register(Blocks.SLIME_BLOCK,  0.85f,0.80f, 1.30f, "block/slime_block",         0x7EBF6E, GolemAbility.BOUNCY);
    public static final GolemMaterial SCULK        = register(Blocks.SCULK,        1.40f,1.60f, 0.90f, "block/sculk",                  0x0B3A4A, GolemAbility.ECHO_ROAR);
    /**
     * A texture path need not match the block's name; several materials point at a side texture
     * such as "block/bone_block_side".
     */
    public static final GolemMaterial BONE         = register(Blocks.BONE_BLOCK,   0.95f,1.10f, 1.05f, "block/bone_block_side",       0xE5E1CF, GolemAbility.BONECRUSHER);
    public static final GolemMaterial GLOWSTONE    = register(Blocks.GLOWSTONE,    0.80f,0.90f, 1.15f, "block/glowstone",              0xFFD27A, GolemAbility.RADIANT);
    public static final GolemMaterial TNT          = register(Blocks.TNT,           0.70f,1.20f, 1.10f, "block/tnt_side",              0xDB4437, GolemAbility.VOLATILE);
    public static final GolemMaterial QUARTZ       = register(Blocks.QUARTZ_BLOCK,  1.20f,1.00f, 1.05f, "block/quartz_block_side",    0xEDE6DE, GolemAbility.BLESSED);
    public static final GolemMaterial HONEY        = register(Blocks.HONEY_BLOCK,   0.90f,0.85f, 0.95f, "block/honey_block_side",     0xF3A12E, GolemAbility.STICKY);
    public static final GolemMaterial MOSS         = register(Blocks.MOSS_BLOCK,    0.85f,0.80f, 1.10f, "block/moss_block",              0x597A2E, GolemAbility.THORNS);

    // --- NETHER / END ---
    public static final GolemMaterial PURPUR        = register(Blocks.PURPUR_BLOCK,    1.05f,1.00f, 1.10f, "block/purpur_block",          0xA77BA7, GolemAbility.LEVITATION);
    public static final GolemMaterial SOUL_SAND     = register(Blocks.SOUL_SAND,       0.80f,1.15f, 0.80f, "block/soul_sand",             0x513E32, GolemAbility.SOUL_HARVEST);
    public static final GolemMaterial NETHER_WART   = register(Blocks.NETHER_WART_BLOCK,1.00f,1.20f, 0.95f, "block/nether_wart_block",     0x7B0B0B, GolemAbility.WITHERING);
    public static final GolemMaterial SEA_LANTERN   = register(Blocks.SEA_LANTERN,    0.90f,0.90f, 1.15f, "block/sea_lantern",            0xAFCDC2, GolemAbility.BEACON_LIGHT);

    // --- EXPANSION ---
    public static final GolemMaterial SNOW          = register(Blocks.SNOW_BLOCK,      0.60f,0.60f, 1.30f, "block/snow",                  0xF4FBFB, GolemAbility.FROSTBITE);
    /**
     * PIGLIN_PACT is shared by GOLD, BLACKSTONE, GILDED_BLACKSTONE, POLISHED_BLACKSTONE_BRICKS and
     * RAW_GOLD.
     */
    public static final GolemMaterial BLACKSTONE    = register(Blocks.BLACKSTONE,      1.05f,1.10f, 0.95f, "block/blackstone",            0x2C262C, GolemAbility.PIGLIN_PACT);
    public static final GolemMaterial RAW_IRON      = register(Blocks.RAW_IRON_BLOCK,  1.10f,0.95f, 0.90f, "block/raw_iron_block",        0xA6876B, GolemAbility.VANILLA_CORE);
    public static final GolemMaterial DRIPSTONE     = register(Blocks.DRIPSTONE_BLOCK, 0.95f,1.05f, 1.00f, "block/dripstone_block",       0x866B5C, GolemAbility.THORNS);
    public static final GolemMaterial GILDED_BLACKSTONE = register(Blocks.GILDED_BLACKSTONE, 1.10f, 1.15f, 0.95f, "block/gilded_blackstone", 0x3B2C28, GolemAbility.PIGLIN_PACT);
    public static final GolemMaterial SHROOMLIGHT   = register(Blocks.SHROOMLIGHT,     0.75f,0.85f, 1.15f, "block/shroomlight",           0xF19646, GolemAbility.RADIANT);
    public static final GolemMaterial PACKED_MUD    = register(Blocks.PACKED_MUD,      0.65f,0.60f, 0.95f, "block/packed_mud",            0x8E6B50, GolemAbility.MALLEABLE);
    public static final GolemMaterial COAL          = register(Blocks.COAL_BLOCK,      0.90f,1.15f, 1.00f, "block/coal_block",            0x161616, GolemAbility.MOLTEN_FISTS);
    public static final GolemMaterial RAW_GOLD      = register(Blocks.RAW_GOLD_BLOCK,  0.85f,1.10f, 1.25f, "block/raw_gold_block",        0xDDA938, GolemAbility.PIGLIN_PACT);
    public static final GolemMaterial RAW_COPPER    = register(Blocks.RAW_COPPER_BLOCK,0.85f,0.80f, 0.90f, "block/raw_copper_block",      0x9A6A4F, GolemAbility.CONDUCTIVE);

    // --- MORE MATERIALS ---
    public static final GolemMaterial DEEPSLATE       = register(Blocks.DEEPSLATE,       1.25f,1.05f, 0.85f, "block/deepslate",                0x505053, GolemAbility.VANILLA_CORE);
    /**
     * The three froglights register identical stats and ability and differ only in block, texture
     * and particle color.
     */
    public static final GolemMaterial OCHRE_FROGLIGHT = register(Blocks.OCHRE_FROGLIGHT, 0.85f,0.90f, 1.15f, "block/ochre_froglight_side",     0xF5E5A0, GolemAbility.BEACON_LIGHT);
    public static final GolemMaterial VERDANT_FROGLIGHT = register(Blocks.VERDANT_FROGLIGHT, 0.85f,0.90f, 1.15f, "block/verdant_froglight_side", 0xE3F2C2, GolemAbility.BEACON_LIGHT);
    public static final GolemMaterial PEARLESCENT_FROGLIGHT = register(Blocks.PEARLESCENT_FROGLIGHT, 0.85f,0.90f, 1.15f, "block/pearlescent_froglight_side", 0xF2D8E6, GolemAbility.BEACON_LIGHT);
    public static final GolemMaterial BASALT          = register(Blocks.BASALT,          1.15f,1.20f, 0.90f, "block/basalt_side",              0x4B4A50, GolemAbility.MOLTEN_FISTS);
    public static final GolemMaterial HAY             = register(Blocks.HAY_BLOCK,       0.60f,0.60f, 1.20f, "block/hay_block_side",           0xC9A532, GolemAbility.NATURAL_SYMBIOSIS);
    public static final GolemMaterial TUFF            = register(Blocks.TUFF,            1.15f,1.00f, 0.90f, "block/tuff",                     0x6C6D66, GolemAbility.VANILLA_CORE);
    public static final GolemMaterial MELON           = register(Blocks.MELON,           0.65f,0.70f, 1.20f, "block/melon_side",               0x8AA426, GolemAbility.NATURAL_SYMBIOSIS);
    public static final GolemMaterial WARPED_WART     = register(Blocks.WARPED_WART_BLOCK,1.00f,1.20f, 0.95f, "block/warped_wart_block",      0x167E86, GolemAbility.WITHERING);
    public static final GolemMaterial SMOOTH_BASALT   = register(Blocks.SMOOTH_BASALT,   1.20f,1.15f, 0.90f, "block/smooth_basalt",            0x48484E, GolemAbility.MOLTEN_FISTS);
    public static final GolemMaterial MUD_BRICKS      = register(Blocks.MUD_BRICKS,      0.80f,0.75f, 0.95f, "block/mud_bricks",               0x89674F, GolemAbility.MALLEABLE);
    /**
     * A base block and its brick or pillar variant are separate entries with their own stats, e.g.
     * PRISMARINE (0.95, 0.95, 1.10) versus PRISMARINE_BRICKS (1.05, 1.00, 1.05).
     */
    public static final GolemMaterial PRISMARINE_BRICKS= register(Blocks.PRISMARINE_BRICKS,1.05f,1.00f, 1.05f, "block/prismarine_bricks",       0x63AB9E, GolemAbility.AQUATIC_GUARDIAN);
    public static final GolemMaterial END_STONE_BRICKS= register(Blocks.END_STONE_BRICKS,1.00f,0.90f, 1.00f, "block/end_stone_bricks",         0xDBDEA0, GolemAbility.VOID_BORN);
    public static final GolemMaterial PURPUR_PILLAR   = register(Blocks.PURPUR_PILLAR,   1.10f,1.00f, 1.05f, "block/purpur_pillar",            0xAB81AB, GolemAbility.LEVITATION);
    public static final GolemMaterial POLISHED_BLACKSTONE_BRICKS = register(Blocks.POLISHED_BLACKSTONE_BRICKS, 1.10f,1.10f, 0.95f, "block/polished_blackstone_bricks", 0x302A30, GolemAbility.PIGLIN_PACT);
    public static final GolemMaterial COBBLED_DEEPSLATE= register(Blocks.COBBLED_DEEPSLATE,1.20f,1.00f, 0.85f, "block/cobbled_deepslate",        0x4D4D50, GolemAbility.VANILLA_CORE);
    public static final GolemMaterial DARK_PRISMARINE = register(Blocks.DARK_PRISMARINE, 1.10f,1.05f, 1.00f, "block/dark_prismarine",           0x335B4B, GolemAbility.AQUATIC_GUARDIAN);
    public static final GolemMaterial NETHER_BRICKS   = register(Blocks.NETHER_BRICKS,   1.10f,1.15f, 0.95f, "block/nether_bricks",             0x2C1519, GolemAbility.MOLTEN_FISTS);

    static {
        // Each wood species is registered as its own material with shared stats.
        for (Block log : WOOD_BLOCKS) {
            // This block runs after every named constant above, so wood entries come last in
            // all(). WOOD_BLOCKS is declared earlier, so the array is already filled when the loop
            // reads it.
            Identifier blockId = BuiltInRegistries.BLOCK.getKey(log);
            // The texture path comes from the registry key: OAK_LOG gives "block/oak_log" and
            // BAMBOO_BLOCK gives "block/bamboo_block". The returned record is discarded, so wood
            // materials are reachable only through get, byId and all.
            register(log, 0.6f, 0.65f, 1.15f, "block/" + blockId.getPath(), 0x8A6A3E, GolemAbility.NATURAL_SYMBIOSIS);
        }
    }

    /** The unoxidized copper block. */
    private static Block copperBlock() {
        // The returned block is the key COPPER is stored under. Only stacks of exactly this block
        // map to COPPER; copper blocks that are not this one find no material.
        return Blocks.COPPER_BLOCK.weathering().unaffected();
    }

    public static GolemMaterial get(Block block) {
        // Both a null block and an unregistered block return null.
        return block == null ? null : BY_BLOCK.get(block);
    }

    public static GolemMaterial get(ItemStack stack) {
        // Only items that place a block are considered. A non-block item, or a block item whose
        // block is unregistered, yields null.
        return stack.getItem() instanceof BlockItem bi ? BY_BLOCK.get(bi.getBlock()) : null;
    }

    public static GolemMaterial byId(Identifier id) {
        // The id is resolved to a block through the block registry before the map lookup, and an
        // id whose block has no material yields null.
        return id == null ? null : BY_BLOCK.get(BuiltInRegistries.BLOCK.getValue(id));
    }

    public static boolean isMaterial(ItemStack stack) {
        // True exactly when get(stack) finds a material, so the BlockItem rule above applies.
        return get(stack) != null;
    }

    public static Iterable<GolemMaterial> all() {
        // This is the map's live values view, not a copy, so removing through it would also remove
        // the material from every lookup.
        return BY_BLOCK.values();
    }
}
