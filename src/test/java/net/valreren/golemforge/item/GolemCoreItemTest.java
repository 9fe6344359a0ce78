/*
 * The Golem Core: its tooltip from the stored config, and placing it as an owned golem.
 */
package net.valreren.golemforge.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.valreren.golemforge.GolemForge;
import net.valreren.golemforge.Host;
import net.valreren.golemforge.golem.GolemConfig;
import net.valreren.golemforge.golem.GolemHead;
import net.valreren.golemforge.golem.GolemMaterials;
import net.valreren.golemforge.golem.ModularGolemEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GolemCoreItemTest {
    @BeforeAll
    static void start() {
        Host.start();
    }

    /**
     * Collects the tooltip with an empty context, the default display and the normal flag, and
     * returns each line as plain text.
     */
    static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, lines::add, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void tooltipShowsTheStoredConfig() {
        // A pure diamond build with the PRO head and 50 kills; PRO shows as the iron pumpkin at
        // x2.0, and 50 kills as level 5, Veteran.
        GolemConfig config = Host.pure(GolemMaterials.DIAMOND).withHead(GolemHead.PRO).withKills(50);
        // Parts are listed by their block translation keys, and the abilities list here holds only
        // Pristine.
        assertEquals(List.of("Iron Pumpkin Head (x2.0)", "Level 5 (Veteran) - 50 kills", "Pure",
                "Health: 562", "Damage: 82.0", "Speed: 0.312", "",
                "Torso: block.minecraft.diamond_block", "Left Arm: block.minecraft.diamond_block",
                "Right Arm: block.minecraft.diamond_block", "Legs: block.minecraft.diamond_block", "",
                "Abilities:", " - Pristine", "", "Use on a block to place the golem"),
                tooltip(GolemCoreItem.create(config)));

        // A core with no stored config shows the DEFAULT tooltip, which starts with the carved
        // pumpkin at x1.0.
        List<String> bare = tooltip(new ItemStack(GolemForge.GOLEM_CORE.get()));
        assertEquals(tooltip(GolemCoreItem.create(GolemConfig.DEFAULT)), bare);
        assertEquals("Carved Pumpkin Head (x1.0)", bare.get(0));
    }

    @Test
    void placingSpawnsTheOwnedGolemBesideTheFace() {
        ServerLevel level = new ServerLevel();
        Player owner = Host.player(level, 0, 64, 3);
        // An ELITE head on an iron torso with gold for the other three parts, placed by clicking
        // the east face of the block at (10, 64, -3).
        GolemConfig config = Host.config(GolemHead.ELITE, GolemMaterials.IRON, GolemMaterials.GOLD,
                GolemMaterials.GOLD, GolemMaterials.GOLD);
        ItemStack core = GolemCoreItem.create(config);
        InteractionResult result = core.getItem().useOn(new UseOnContext(level, owner, InteractionHand.MAIN_HAND, core,
                new BlockHitResult(Vec3.ZERO, Direction.EAST, new BlockPos(10, 64, -3), false)));

        // On the server, placing returns CONSUME and uses up the one-item stack.
        assertEquals(InteractionResult.CONSUME, result);
        assertTrue(core.isEmpty());
        // Index 0 is the owner, so the golem is the second entity; it stands one block east of the
        // clicked block, at (11, 64, -3), centred as (11.5, 64, -2.5).
        ModularGolemEntity golem = (ModularGolemEntity) level.getEntities().get(1);
        assertEquals(new Vec3(11.5, 64, -2.5).toString(), golem.position().toString());
        assertEquals(config, golem.getConfig());
        // It spawns at full health, with max health from the config, owned by the placer.
        assertEquals(golem.getMaxHealth(), golem.getHealth());
        assertEquals((float) config.maxHealth(), golem.getMaxHealth(), 1e-3);
        assertTrue(golem.isOwnedBy(owner));
        // Placement first shows 60 gold dust particles at size 1.4, then a colour particle, and
        // plays the repair and beacon sounds in that order.
        assertEquals(new DustParticleOptions(GolemMaterials.GOLD.particleColor(), 1.4f), level.particles.get(0).particle());
        assertEquals(60, level.particles.get(0).count());
        assertTrue(level.particles.get(1).particle() instanceof ColorParticleOption);
        assertEquals(List.of(SoundEvents.IRON_GOLEM_REPAIR, SoundEvents.BEACON_ACTIVATE),
                level.sounds.stream().map(Level.Sound::sound).toList());

        // On a client level the same use returns SUCCESS without spawning anything or using the
        // core: only the player is in the level, and the count stays 1.
        ClientLevel client = new ClientLevel();
        ItemStack clientCore = GolemCoreItem.create(config);
        assertEquals(InteractionResult.SUCCESS, clientCore.getItem().useOn(new UseOnContext(client, Host.player(client, 0, 64, 0),
                InteractionHand.MAIN_HAND, clientCore, new BlockHitResult(Vec3.ZERO, Direction.UP, BlockPos.of(0), false))));
        assertEquals(1, client.getEntities().size());
        assertEquals(1, clientCore.getCount());
    }
}
