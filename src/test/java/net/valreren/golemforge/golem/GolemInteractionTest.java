/*
 * What a player does to a golem: folding it, repairing it, upgrading its head, cycling its mode.
 */
package net.valreren.golemforge.golem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.valreren.golemforge.GolemForge;
import net.valreren.golemforge.Host;
import net.valreren.golemforge.item.GolemCoreItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The owner and the stranger stand 2 blocks either side of the origin; each test places its own
 * golems.
 */
class GolemInteractionTest {
    final ServerLevel level = new ServerLevel();
    final Player owner = Host.player(level, 0, 64, 2);
    final Player stranger = Host.player(level, 0, 64, -2);

    @BeforeAll
    static void start() {
        Host.start();
    }

    /**
     * Sets both the held stack and the sneak flag before interacting, so each call states the
     * whole input.
     */
    InteractionResult use(ModularGolemEntity golem, Player player, ItemStack held, boolean sneaking) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.setShiftKeyDown(sneaking);
        return golem.interact(player, InteractionHand.MAIN_HAND);
    }

    @Test
    void sneakingWithAnEmptyHandFoldsTheGolemIntoACore() {
        ModularGolemEntity golem = Host.golem(level, Host.pure(GolemMaterials.GOLD).withKills(9), owner);
        // Only the owner may fold an owned golem; the stranger gets PASS.
        assertEquals(InteractionResult.PASS, use(golem, stranger, ItemStack.EMPTY, true), "not the stranger's to fold");
        assertEquals(InteractionResult.SUCCESS, use(golem, owner, ItemStack.EMPTY, true));
        // Folding removes the golem without killing it and puts a core holding the same config,
        // kills included, into the owner's first slot.
        assertTrue(golem.isRemoved());
        assertTrue(golem.getHealth() > 0, "folded, not killed");
        assertEquals(golem.getConfig(), GolemCoreItem.getConfig(owner.getInventory().getItem(0)));

        // With the owner cleared, a stranger may fold the golem too; all 36 slots hold emeralds,
        // so the core cannot fit and must fall into the level as an item.
        ModularGolemEntity unowned = Host.golem(level, GolemConfig.DEFAULT, owner);
        unowned.setOwnerUUID(null);
        for (int i = 0; i < 36; i++) {
            stranger.getInventory().setItem(i, new ItemStack(Items.EMERALD, 64));
        }
        stranger.setShiftKeyDown(true);
        // Interacting with the empty off hand while sneaking still folds the golem.
        assertEquals(InteractionResult.SUCCESS, unowned.interact(stranger, InteractionHand.OFF_HAND));
        assertTrue(level.getEntities().stream().anyMatch(e -> e instanceof ItemEntity item
                && item.getItem().is(GolemForge.GOLEM_CORE.get())), "a full inventory drops the core");
    }

    @Test
    void ironIngotsRepairDamagedGolems() {
        ModularGolemEntity iron = Host.golem(level, Host.pure(GolemMaterials.IRON), owner);
        ModularGolemEntity gold = Host.golem(level, Host.pure(GolemMaterials.GOLD), owner);
        ItemStack ingots = new ItemStack(Items.IRON_INGOT, 3);
        // A golem at full health refuses the ingots, and none is used.
        assertEquals(InteractionResult.PASS, use(iron, stranger, ingots, false), "at full health");
        iron.setHealth(50);
        gold.setHealth(50);
        assertEquals(InteractionResult.SUCCESS, use(iron, stranger, ingots, false));
        use(gold, stranger, ingots, false);
        // An ingot heals iron by 25 (50 to 75) but gold by only 15 (50 to 65); each repair uses
        // one ingot, so 3 leave 1.
        assertEquals(75, iron.getHealth(), 1e-4);
        assertEquals(65, gold.getHealth(), 1e-4);
        assertEquals(1, ingots.getCount());
    }

    @Test
    void theOwnersHigherHeadUpgradesTheGolem() {
        ModularGolemEntity golem = Host.golem(level, Host.pure(GolemMaterials.IRON).withHead(GolemHead.IMPROVED), owner);
        // Health is set to 60% to check that the upgrade keeps the ratio, not the value.
        golem.setHealth(golem.getMaxHealth() * 0.6f);
        ItemStack heads = new ItemStack(GolemForge.DIAMOND_PUMPKIN.get(), 2);
        assertEquals(InteractionResult.PASS, use(golem, stranger, heads, false));
        // A carved pumpkin ranks below the IMPROVED head, so it is refused even from the owner.
        assertEquals(InteractionResult.PASS, use(golem, owner, new ItemStack(Items.CARVED_PUMPKIN), false), "a lower head");

        // The diamond pumpkin raises the head to ELITE, max health is recomputed from the new
        // config, health stays at 60% of it and one head is used; the test then expects a copper
        // pumpkin in the next slot and entity event 62 as the last one sent.
        assertEquals(InteractionResult.SUCCESS, use(golem, owner, heads, false));
        assertEquals(GolemHead.ELITE, golem.getConfig().head());
        assertEquals((float) Host.pure(GolemMaterials.IRON).withHead(GolemHead.ELITE).maxHealth(), golem.getMaxHealth(), 1e-3);
        assertEquals(0.6f, golem.getHealth() / golem.getMaxHealth(), 1e-4);
        assertEquals(1, heads.getCount());
        assertTrue(owner.getInventory().getItem(1).is(GolemForge.COPPER_PUMPKIN.get()));
        assertEquals(62, level.entityEvents.get(level.entityEvents.size() - 1).event());
    }

    @Test
    void theOwnersPlainClickCyclesTheMode() {
        ModularGolemEntity golem = Host.golem(level, GolemConfig.DEFAULT, owner);
        // A new golem starts in WANDER, and plain clicks cycle it through FOLLOW, GUARD and back
        // to WANDER.
        assertEquals(GolemMode.WANDER, golem.getMode());
        use(golem, owner, ItemStack.EMPTY, false);
        assertEquals(GolemMode.FOLLOW, golem.getMode());
        // The report goes to the overlay with mode, level title and health, and no chat message is
        // sent, as the last assertion checks.
        assertEquals("Mode: Follow | Level 0 Fresh | 125/125 HP", owner.overlayMessages.get(0).getString());
        use(golem, owner, ItemStack.EMPTY, false);
        assertEquals(GolemMode.GUARD, golem.getMode());
        // Entering GUARD sets the post to the golem's current block; leaving GUARD clears it.
        assertEquals(golem.blockPosition(), golem.getGuardPos());
        use(golem, owner, ItemStack.EMPTY, false);
        assertEquals(GolemMode.WANDER, golem.getMode());
        assertNull(golem.getGuardPos());
        assertEquals(InteractionResult.PASS, use(golem, stranger, ItemStack.EMPTY, false));
        assertFalse(owner.systemMessages.iterator().hasNext());
    }
}
