/*
 * Wraps a finished golem configuration in an item and turns it back into a living golem. create
 * stores a GolemConfig on a new core stack as a data component, and getConfig reads it back, so
 * both placement and the tooltip work from the same stored config. useOn spawns a
 * ModularGolemEntity on the server at the block next to the clicked face and uses up one core only
 * when the spawn returns a golem. The tooltip is built by lines from the config's head, level,
 * rank, kills, stats, part materials and abilities.
 */
package net.valreren.golemforge.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.valreren.golemforge.GolemForge;
import net.valreren.golemforge.golem.GolemAbility;
import net.valreren.golemforge.golem.GolemConfig;
import net.valreren.golemforge.golem.GolemPart;
import net.valreren.golemforge.golem.ModularGolemEntity;

/**
 * A Golem Core: an assembled golem in item form, fully configured.
 * Right-click a block face to place it as a {@link ModularGolemEntity}.
 */
public class GolemCoreItem extends Item {

    public GolemCoreItem(Properties properties) {
        super(properties);
    }

    /**
     * The config is the only data that sets a core apart, so every core made through this method
     * carries its full recipe.
     */
    public static ItemStack create(GolemConfig config) {
        ItemStack stack = new ItemStack(GolemForge.GOLEM_CORE.get());
        stack.set(GolemForge.GOLEM_CONFIG.get(), config);
        return stack;
    }

    public static GolemConfig getConfig(ItemStack stack) {
        GolemConfig config = stack.get(GolemForge.GOLEM_CONFIG.get());
        // A stack with no config component falls back to GolemConfig.DEFAULT, so callers never
        // receive null and a bare core still places and shows a tooltip.
        return config != null ? config : GolemConfig.DEFAULT;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // The client only reports success here, and spawning and consuming the item happen solely
        // on the server level.
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        }
        // The golem goes in the block adjacent to the clicked face, not inside the clicked block.
        BlockPos spawnPos = context.getClickedPos().relative(context.getClickedFace());
        // X and Z are centred in the block while Y stays on its floor, e.g. clicking the top of
        // (10, 64, -3) gives spawnPos (10, 65, -3) and centre (10.5, 65, -2.5).
        Vec3 center = new Vec3(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5);
        Player player = context.getPlayer();
        ModularGolemEntity golem = ModularGolemEntity.spawn(serverLevel, center,
                getConfig(context.getItemInHand()), player);
        // A null golem means the spawn did not happen, so the item is kept and FAIL is returned.
        if (golem == null) {
            return InteractionResult.FAIL;
        }
        context.getItemInHand().consume(1, player);
        return InteractionResult.CONSUME;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
            Consumer<Component> tooltip, TooltipFlag flag) {
        lines(stack).forEach(tooltip);
    }

    private static List<Component> lines(ItemStack stack) {
        GolemConfig config = getConfig(stack);
        List<Component> tooltip = new ArrayList<>();
        // The head line appends its multiplier to one decimal, e.g. 1.5 becomes " (x1.5)".
        tooltip.add(Component.translatable(config.head().translationKey())
                .append(Component.literal(String.format(" (x%.1f)", config.head().multiplier())))
                .withStyle(ChatFormatting.GOLD));
        // Level, the translated rank and the kill count are passed as arguments to one
        // translatable line.
        tooltip.add(Component.translatable("tooltip.golemforge.level",
                config.level(), Component.translatable(config.rankKey()), config.kills())
                .withStyle(ChatFormatting.GOLD));
        if (config.isPure()) {
            tooltip.add(Component.translatable("tooltip.golemforge.pure")
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
        }
        // Health prints with no decimals (120.0 becomes "120"), damage with one and speed with
        // three (0.25 becomes "0.250"), each value in white inside a coloured label.
        tooltip.add(Component.translatable("tooltip.golemforge.health",
                Component.literal(String.format("%.0f", config.maxHealth())).withStyle(ChatFormatting.WHITE))
                .withStyle(ChatFormatting.RED));
        tooltip.add(Component.translatable("tooltip.golemforge.damage",
                Component.literal(String.format("%.1f", config.attackDamage())).withStyle(ChatFormatting.WHITE))
                .withStyle(ChatFormatting.YELLOW));
        tooltip.add(Component.translatable("tooltip.golemforge.speed",
                Component.literal(String.format("%.3f", config.movementSpeed())).withStyle(ChatFormatting.WHITE))
                .withStyle(ChatFormatting.AQUA));
        tooltip.add(Component.empty());
        for (GolemPart part : GolemPart.values()) {
            // The head is skipped because it already has its own line above, and each remaining
            // part shows the material the config holds for it.
            if (part != GolemPart.HEAD) {
                tooltip.add(Component.translatable(part.translationKey())
                        .append(Component.literal(": "))
                        .append(Component.translatable(config.materialFor(part).translationKey()))
                        .withStyle(ChatFormatting.DARK_GRAY));
            }
        }
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("tooltip.golemforge.abilities")
                .withStyle(ChatFormatting.LIGHT_PURPLE));
        for (GolemAbility ability : config.abilities()) {
            tooltip.add(Component.literal(" - ").append(Component.translatable(ability.translationKey()))
                    .withStyle(ChatFormatting.GRAY));
        }
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("tooltip.golemforge.place_hint")
                .withStyle(ChatFormatting.DARK_GRAY));
        return tooltip;
    }
}
