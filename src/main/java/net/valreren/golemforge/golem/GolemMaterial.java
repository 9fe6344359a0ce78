/*
 * Bundles one buildable block with its stats. multiplierFor picks which stat a body part
 * contributes, and the other accessors derive id, stack and name from the block.
 */
package net.valreren.golemforge.golem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * A material a golem body part can be built from. Each material carries its stat profile
 * (health / damage / speed multipliers), its texture, particle color and ability.
 */
public record GolemMaterial(Block block, float healthMultiplier, float damageMultiplier,
                            float speedMultiplier, Identifier texture, int particleColor,
                            GolemAbility ability) {

    /**
     * Each part reads exactly one stat; for example, a GOLD arm gives 1.15 and GOLD legs give
     * 1.35. The switch has no default, so a new GolemPart constant needs a case here.
     */
    public float multiplierFor(GolemPart part) {
        return switch (part) {
            case TORSO -> healthMultiplier;
            case LEFT_ARM, RIGHT_ARM -> damageMultiplier;
            case LEGS -> speedMultiplier;
            case HEAD -> 1.0f; // heads are structural; their buff comes from GolemHead
        };
    }

    public Identifier id() { return BuiltInRegistries.BLOCK.getKey(block); }

    public ItemStack stack(int count) { return new ItemStack(block, count); }

    public String translationKey() { return block.getDescriptionId(); }
}
