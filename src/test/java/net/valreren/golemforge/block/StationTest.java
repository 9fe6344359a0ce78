/*
 * The Golem Assembly Station as a player uses it: placing the block, opening its menu, filling the
 * part slots, assembling, shift-clicking, saving, syncing and breaking it.
 */
package net.valreren.golemforge.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.valreren.golemforge.GolemForge;
import net.valreren.golemforge.Host;
import net.valreren.golemforge.golem.GolemConfig;
import net.valreren.golemforge.golem.GolemHead;
import net.valreren.golemforge.golem.GolemMaterials;
import net.valreren.golemforge.item.GolemCoreItem;
import net.valreren.golemforge.menu.GolemCreatorMenu;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StationTest {
    static final BlockPos POS = new BlockPos(2, 64, 3);
    ServerLevel level;
    Player player;

    @BeforeAll
    static void start() {
        Host.start();
    }

    @BeforeEach
    void place() {
        // A fresh level per test keeps the particles, sounds, block updates and changed block
        // entities each test reads from carrying over.
        level = new ServerLevel();
        // The player stands at block centre z 5.5, two blocks south of the station's centre at z
        // 3.5.
        player = Host.player(level, 2.5, 64, 5.5);
        place(level);
    }

    static BlockHitResult hit() {
        return new BlockHitResult(Vec3.ZERO, Direction.UP, POS, false);
    }

    /** Places the station facing the player, as the block item would. */
    BlockState place(Level into) {
        // Yaw 180 looks north, toward the station, so placement turns its front south, back at the
        // player, as the test at 565 expects.
        player.snapTo(2.5, 64, 5.5, 180, 0);
        BlockState state = GolemForge.GOLEM_CREATOR.get().getStateForPlacement(
                new BlockPlaceContext(player, InteractionHand.MAIN_HAND, ItemStack.EMPTY, hit()));
        // Flag 3 both notifies neighbours and sends the change to clients, as a normal placement
        // would.
        into.setBlock(POS, state, 3);
        return state;
    }

    GolemCreatorBlockEntity station() {
        return (GolemCreatorBlockEntity) level.getBlockEntity(POS);
    }

    GolemCreatorMenu open() {
        // On a server, using the block must answer CONSUME and leave the opened menu in
        // player.containerMenu.
        assertEquals(InteractionResult.CONSUME, level.getBlockState(POS).useWithoutItem(level, player, hit()));
        return (GolemCreatorMenu) player.containerMenu;
    }

    /** Fills the part slots: an iron pumpkin head, two diamond blocks, gold arms, redstone legs. */
    void fill(int headCount) {
        // Slots 0 to 4 are head, torso, the two arms and legs; slot 5 is the output. The torso
        // needs two blocks, every other part one.
        var inv = station().getInventory();
        inv.setItem(0, new ItemStack(GolemForge.IRON_PUMPKIN.get(), headCount));
        inv.setItem(1, GolemMaterials.DIAMOND.stack(2));
        inv.setItem(2, GolemMaterials.GOLD.stack(1));
        inv.setItem(3, GolemMaterials.GOLD.stack(1));
        inv.setItem(4, GolemMaterials.REDSTONE.stack(1));
    }

    @Test
    void placingFacesThePlayerAndMakesTheBlockEntity() {
        BlockState state = level.getBlockState(POS);
        assertEquals(Direction.SOUTH, state.getValue(GolemCreatorBlock.FACING));
        assertEquals(Direction.WEST, state.rotate(Rotation.CLOCKWISE_90).getValue(GolemCreatorBlock.FACING));
        assertEquals(Direction.NORTH, state.mirror(Mirror.LEFT_RIGHT).getValue(GolemCreatorBlock.FACING));
        assertEquals(Direction.SOUTH, state.mirror(Mirror.FRONT_BACK).getValue(GolemCreatorBlock.FACING));
        assertTrue(level.getBlockEntity(POS) instanceof GolemCreatorBlockEntity);

        // A fixed seed keeps the particle count the same on every run, so the range below is
        // stable.
        RandomSource random = RandomSource.create(7);
        for (int i = 0; i < 400; i++) {
            state.getBlock().animateTick(state, level, POS, random);
        }
        // The count is shown as the failure message, to see how far outside 70 to 130 it fell.
        assertTrue(level.particles.size() > 70 && level.particles.size() < 130, "" + level.particles.size());
        for (Level.Particle p : level.particles) {
            assertSame(ParticleTypes.ENCHANT, p.particle());
            // Each particle starts 0.95 above the block's base at y 64, just under its top face,
            // and within 0.3 of the centre (2.5, 3.5) on x and z.
            assertEquals(64.95, p.y(), 1e-9);
            assertTrue(p.x() >= 2.2 && p.x() <= 2.8 && p.z() >= 3.2 && p.z() <= 3.8);
        }
    }

    @Test
    void usingOpensTheMenuOnlyOnTheServer() {
        GolemCreatorMenu menu = open();
        assertEquals(GolemForge.GOLEM_CREATOR_MENU.get(), menu.getType());
        assertEquals("container.golemforge.golem_creator", ((MutableComponent) station().getDisplayName()).getKey());

        ClientLevel client = new ClientLevel();
        Player clientPlayer = Host.player(client, 2.5, 64, 5.5);
        BlockState state = place(client);
        // On a client, use reports SUCCESS but opens no menu; only the server opens it.
        assertEquals(InteractionResult.SUCCESS, state.useWithoutItem(client, clientPlayer, hit()));
        assertNull(clientPlayer.containerMenu);

        ServerLevel empty = new ServerLevel();
        // This level holds no station at POS, hence no block entity to open, and use answers PASS.
        assertEquals(InteractionResult.PASS, state.useWithoutItem(empty, player, hit()));
    }

    @Test
    void assemblingUsesThePartsAndMakesACore() {
        GolemCreatorMenu menu = open();
        // Slot rules: the head slot takes pumpkins but not materials, the torso takes materials,
        // arms refuse pumpkins, legs refuse items that are not materials, and the output slot
        // takes nothing.
        assertTrue(menu.getSlot(0).mayPlace(new ItemStack(Items.CARVED_PUMPKIN)));
        assertFalse(menu.getSlot(0).mayPlace(GolemMaterials.IRON.stack(1)));
        assertTrue(menu.getSlot(1).mayPlace(GolemMaterials.IRON.stack(1)));
        assertFalse(menu.getSlot(2).mayPlace(new ItemStack(GolemForge.IRON_PUMPKIN.get())));
        assertFalse(menu.getSlot(4).mayPlace(new ItemStack(Items.EMERALD)));
        assertFalse(menu.getSlot(5).mayPlace(GolemMaterials.IRON.stack(1)));
        // The torso slot caps at 2 whatever stack is offered, here 64.
        assertEquals(2, menu.getSlot(1).getMaxStackSize(GolemMaterials.IRON.stack(64)));

        fill(3);
        // One diamond block is one short for the torso, so neither canAssemble nor button 0
        // succeeds.
        station().getInventory().setItem(1, GolemMaterials.DIAMOND.stack(1));
        assertFalse(menu.canAssemble());
        assertFalse(menu.clickMenuButton(player, 0));
        station().getInventory().setItem(1, GolemMaterials.DIAMOND.stack(2));
        // Only button id 0 assembles; id 1 is refused even with every part in place, and the three
        // heads stay untouched.
        assertFalse(menu.clickMenuButton(player, 1));
        assertEquals(3, menu.getSlotStack(net.valreren.golemforge.golem.GolemPart.HEAD).getCount());

        assertTrue(menu.clickMenuButton(player, 0));
        GolemConfig built = GolemCoreItem.getConfig(menu.getOutputStack());
        // An iron pumpkin in the head slot gives the PRO head.
        assertEquals(Host.config(GolemHead.PRO, GolemMaterials.DIAMOND, GolemMaterials.GOLD,
                GolemMaterials.GOLD, GolemMaterials.REDSTONE), built);
        // Assembly takes one head from the stack of 3, leaving 2, and empties slots 1 to 4, the
        // torso's 2 blocks included.
        assertEquals(2, station().getInventory().getItem(0).getCount());
        for (int slot = 1; slot < 5; slot++) {
            assertTrue(station().getInventory().getItem(slot).isEmpty());
        }
        // Exactly two sounds play, in this order, for one assembly.
        assertEquals(List.of(SoundEvents.ANVIL_USE, SoundEvents.IRON_GOLEM_REPAIR),
                level.sounds.stream().map(Level.Sound::sound).toList());

        fill(1);
        // A core left in the output blocks a new assembly, so the refilled torso keeps both
        // diamond blocks.
        assertFalse(menu.clickMenuButton(player, 0), "the output still holds a core");
        assertEquals(2, station().getInventory().getItem(1).getCount());
    }

    @Test
    void shiftClickRoutesStacks() {
        GolemCreatorMenu menu = open();
        var inventory = player.getInventory();
        // Player inventory slots 9 to 35 are menu slots 6 to 32 and the hotbar 0 to 8 is menu 33
        // to 41, so inventory slot 9 is menu slot 6.
        inventory.setItem(9, GolemMaterials.IRON.stack(5));
        // The result is the stack as it was before the move (5), while only 2 fit the torso slot's
        // cap and 3 stay behind.
        assertEquals(5, menu.quickMoveStack(player, 6).getCount());
        assertEquals(2, station().getInventory().getItem(1).getCount());
        assertEquals(3, inventory.getItem(9).getCount());

        inventory.setItem(10, new ItemStack(Items.EMERALD, 4));
        // No part slot takes an emerald, so from the main inventory it goes to the hotbar, landing
        // in slot 0.
        menu.quickMoveStack(player, 7);
        assertEquals(4, inventory.getItem(0).getCount(), "main inventory goes to the hotbar");
        // Menu slot 33 is hotbar slot 0; the emerald goes back to the main inventory's first free
        // slot, 10, since slot 9 holds iron.
        menu.quickMoveStack(player, 33);
        assertEquals(4, inventory.getItem(10).getCount(), "hotbar goes to the main inventory");

        // Moving the torso stack out merges its 2 blocks back into the 3 iron in slot 9, making 5.
        menu.quickMoveStack(player, 1);
        assertTrue(station().getInventory().getItem(1).isEmpty());
        assertEquals(5, inventory.getItem(9).getCount(), "station goes back to the player");
        // A quick move from a slot that is already empty yields an empty stack.
        assertTrue(menu.quickMoveStack(player, 1).isEmpty());
    }

    @Test
    void menuStaysValidNearTheStationAndMarksItChangedOnClose() {
        GolemCreatorMenu menu = open();
        assertTrue(menu.stillValid(player));
        // At z 12 the player is 8.5 blocks from the station's centre, too far; back at z 5.5 the
        // menu is valid again.
        player.setPos(2.5, 64, 12);
        assertFalse(menu.stillValid(player));
        player.setPos(2.5, 64, 5.5);
        // Clearing first leaves only the change that closing the menu records.
        level.changedBlockEntities.clear();
        menu.removed(player);
        assertEquals(List.of(POS), level.changedBlockEntities);
        // Once the station is replaced, the menu stops being valid even with the player standing
        // close.
        level.setBlock(POS, Blocks.CLAY.defaultBlockState(), 3);
        assertFalse(menu.stillValid(player));
    }

    @Test
    void blockEntitySavesSyncsAndSpillsOnce() {
        fill(1);
        open().clickMenuButton(player, 0);
        // After assembly and a second fill, all six slots hold items, the core included, and each
        // slot change is recorded.
        fill(1);
        assertTrue(level.blockUpdates.size() >= 5 && level.changedBlockEntities.size() >= 5);

        ClientLevel client = new ClientLevel();
        place(client);
        GolemCreatorBlockEntity copy = (GolemCreatorBlockEntity) client.getBlockEntity(POS);
        // The client copy loads the server's update tag, as it would when the block is sent to a
        // client.
        copy.loadWithComponents(new ValueInput(station().getUpdateTag(null)));
        for (int slot = 0; slot < GolemCreatorBlockEntity.SLOT_COUNT; slot++) {
            assertTrue(ItemStack.isSameItemSameComponents(station().getInventory().getItem(slot), copy.getInventory().getItem(slot)));
            assertEquals(station().getInventory().getItem(slot).getCount(), copy.getInventory().getItem(slot).getCount());
        }
        assertEquals(GolemCoreItem.getConfig(station().getInventory().getItem(5)), GolemCoreItem.getConfig(copy.getInventory().getItem(5)));
        // Neither the placement nor the load makes the client level record a block update.
        assertTrue(client.blockUpdates.isEmpty(), "a client sends no updates");

        // The block entity is held before removal, since afterwards the level no longer returns it
        // for POS.
        GolemCreatorBlockEntity station = station();
        level.removeBlock(POS, false);
        List<ItemEntity> spilled = level.getEntitiesOfClass(ItemEntity.class, new net.minecraft.world.phys.AABB(0, 60, 0, 5, 70, 6));
        // Removing the block spills all six stacks, five parts and the core, as item entities near
        // POS.
        assertEquals(6, spilled.size());
        station.preRemoveSideEffects(POS, null);
        // A second call to the removal side effects drops nothing more, so each stack is spilled
        // only once.
        assertEquals(6, level.getEntitiesOfClass(ItemEntity.class, new net.minecraft.world.phys.AABB(0, 60, 0, 5, 70, 6)).size());
    }
}
