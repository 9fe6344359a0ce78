/*
 * Stand-in for Minecraft's BlockTags: the block tags the mod reads.
 */
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> DIRT = TagKey.create(Identifier.withDefaultNamespace("dirt"));

    private BlockTags() {
    }
}
