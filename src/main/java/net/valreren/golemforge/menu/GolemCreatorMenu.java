/*
 * Provides the container menu where golem parts are placed, checked and assembled into a Golem
 * Core. Container indices 0 to 4 are the part slots, one per GolemPart ordinal, and index 5 is the
 * output. Player inventory slots follow as menu slots 6 to 32 (main) and 33 to 41 (hotbar). On the
 * server the container is the block entity's own inventory, so edits reach the block directly,
 * while the client works on a local copy. currentConfig reads the part slots into a GolemConfig,
 * canAssemble gates the assemble button, and clickMenuButton uses up the parts and fills the
 * output.
 */
package net.valreren.golemforge.menu;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.valreren.golemforge.GolemForge;
import net.valreren.golemforge.block.GolemCreatorBlockEntity;
import net.valreren.golemforge.golem.GolemConfig;
import net.valreren.golemforge.golem.GolemHead;
import net.valreren.golemforge.golem.GolemMaterial;
import net.valreren.golemforge.golem.GolemMaterials;
import net.valreren.golemforge.golem.GolemPart;
import net.valreren.golemforge.item.GolemCoreItem;

/** 6-slot container menu for the Golem Creator: 5 part slots + an output slot. */
public class GolemCreatorMenu extends AbstractContainerMenu {

    /**
     * The only button id clickMenuButton accepts, and any other id is rejected.
     */
    public static final int ASSEMBLE_BUTTON = 0;

    private static final int OUTPUT_SLOT_INDEX = 5;
    private static final int MENU_SLOT_COUNT = 6;

    /* Part slot positions, indexed by GolemPart ordinal. */
    private static final int[][] PART_POSITIONS = {
            {52, 30},
            {52, 52},
            {30, 52},
            {74, 52},
            {52, 74}
    };

    private final Container inventory;
    private final GolemCreatorBlockEntity blockEntity;

    /** Client-side constructor: fresh local container, block-bound extras skipped. */
    public GolemCreatorMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, null);
    }

    public GolemCreatorMenu(int containerId, Inventory playerInventory, GolemCreatorBlockEntity blockEntity) {
        super(GolemForge.GOLEM_CREATOR_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        // With no block entity a fresh six-slot container stands in, so the slot layout is the
        // same on both sides.
        this.inventory = blockEntity != null ? blockEntity.getInventory() : new SimpleContainer(MENU_SLOT_COUNT);

        for (GolemPart part : GolemPart.values()) {
            int[] pos = PART_POSITIONS[part.ordinal()];
            addSlot(new PartSlot(inventory, part, pos[0], pos[1]));
        }
        addSlot(new OutputSlot(inventory, OUTPUT_SLOT_INDEX, 152, 112));

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9 to 35 are the main rows, e.g. row 1, column 2 maps to
                // 2 + 9 + 9 = 20, and indices 0 to 8 are the hotbar below.
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 27 + col * 18, 158 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, 27 + col * 18, 216));
        }
    }

    public ItemStack getSlotStack(GolemPart part) {
        return inventory.getItem(part.ordinal());
    }

    public ItemStack getOutputStack() {
        return inventory.getItem(OUTPUT_SLOT_INDEX);
    }

    /** Snapshot of the recipe currently built by the input slots, if complete. */
    public Optional<GolemConfig> currentConfig() {
        ItemStack headStack = getSlotStack(GolemPart.HEAD);
        GolemHead head = GolemHead.forItem(headStack);
        // The head is checked separately because GolemConfig takes a GolemHead rather than a
        // material id.
        if (head == null || headStack.getCount() < GolemPart.HEAD.requiredCount()) {
            return Optional.empty();
        }
        // The array is indexed by part ordinal, and the head's entry is left null and never read.
        GolemMaterial[] materials = new GolemMaterial[GolemPart.values().length];
        for (GolemPart part : GolemPart.values()) {
            if (part == GolemPart.HEAD) {
                continue;
            }
            ItemStack stack = getSlotStack(part);
            GolemMaterial mat = GolemMaterials.get(stack);
            // Any unknown material or short stack makes the whole recipe incomplete, so a partial
            // config is never built.
            if (mat == null || stack.getCount() < part.requiredCount()) {
                return Optional.empty();
            }
            materials[part.ordinal()] = mat;
        }
        return Optional.of(new GolemConfig(head,
                materials[GolemPart.TORSO.ordinal()].id(),
                materials[GolemPart.LEFT_ARM.ordinal()].id(),
                materials[GolemPart.RIGHT_ARM.ordinal()].id(),
                materials[GolemPart.LEGS.ordinal()].id()));
    }

    public boolean canAssemble() {
        // Requiring an empty output means assembling never overwrites a core that has not been
        // taken yet.
        return getOutputStack().isEmpty() && currentConfig().isPresent();
    }

    @Override
    public boolean clickMenuButton(Player player, int buttonId) {
        if (buttonId != ASSEMBLE_BUTTON || !canAssemble()) {
            return false;
        }
        // This cannot throw, since canAssemble above already confirmed a config is present.
        GolemConfig config = currentConfig().orElseThrow();
        // Only the server with a bound block entity removes the parts and fills the output. The
        // client side just plays the sounds and returns true.
        if (!player.level().isClientSide() && blockEntity != null) {
            for (GolemPart part : GolemPart.values()) {
                // Every part, head included, loses exactly its required count, and any extra stays
                // in its slot.
                inventory.removeItem(part.ordinal(), part.requiredCount());
            }
            inventory.setItem(OUTPUT_SLOT_INDEX, GolemCoreItem.create(config));
            blockEntity.setChanged();
        }
        // Without a block entity the player's own position serves as the sound origin.
        BlockPos pos = blockEntity != null ? blockEntity.getBlockPos() : player.blockPosition();
        player.level().playSound(player, pos,
                SoundEvents.ANVIL_USE, SoundSource.BLOCKS, 0.8F, 1.2F);
        player.level().playSound(player, pos,
                SoundEvents.IRON_GOLEM_REPAIR, SoundSource.BLOCKS, 0.7F, 1.0F);
        this.broadcastChanges();
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stackInSlot = slot.getItem();
        ItemStack original = stackInSlot.copy();
        int playerStart = MENU_SLOT_COUNT;
        int playerEnd = this.slots.size();

        // Items from the six menu slots go to the player inventory, filled from the end so the
        // hotbar is tried first.
        if (index < MENU_SLOT_COUNT) {
            if (!this.moveItemStackTo(stackInSlot, playerStart, playerEnd, true)) {
                return ItemStack.EMPTY;
            }
            slot.onQuickCraft(stackInSlot, original);
        } else {
            if (!moveIntoMachine(stackInSlot)) {
                // With 42 slots hotbarStart is 33, so a hotbar item (e.g. index 35) moves into
                // slots 6 to 32 and a main-inventory item moves into the hotbar.
                int hotbarStart = playerEnd - 9;
                boolean moveToHotbar = index >= hotbarStart;
                if (!this.moveItemStackTo(stackInSlot, moveToHotbar ? playerStart : hotbarStart,
                        moveToHotbar ? hotbarStart : playerEnd, false)) {
                    return ItemStack.EMPTY;
                }
            }
        }
        if (stackInSlot.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Returning EMPTY when nothing moved tells the caller that the shift-click is finished.
        if (stackInSlot.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }
        slot.onTake(player, stackInSlot);
        return original;
    }

    /** Shift-click support: route a stack to the part slot that accepts it. */
    private boolean moveIntoMachine(ItemStack stack) {
        for (GolemPart part : GolemPart.values()) {
            int slotIndex = part.ordinal();
            // mayPlace picks the one part slot that accepts this item, and the move is capped by
            // that slot's required count, so any excess stays in the player inventory.
            if (this.slots.get(slotIndex).mayPlace(stack)
                    && this.moveItemStackTo(stack, slotIndex, slotIndex + 1, false)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean stillValid(Player player) {
        // The client copy has no block to check, so it stays open until the server closes it.
        if (blockEntity == null) {
            return true;
        }
        Level level = blockEntity.getLevel();
        BlockPos pos = blockEntity.getBlockPos();
        // The block must still be a Golem Creator and the player within a squared distance of 64
        // (8 blocks) of its centre.
        return level != null
                && level.getBlockState(pos).is(GolemForge.GOLEM_CREATOR.get())
                && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (blockEntity != null) {
            // Marks the block entity changed when the menu closes, so the parts left in its
            // inventory are saved.
            blockEntity.setChanged();
        }
    }

    private static class OutputSlot extends Slot {
        OutputSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            // The output slot is take-only, and only clickMenuButton ever puts a core into it.
            return false;
        }
    }

    /** A part slot: one item type per slot, stackable up to the required count. */
    private static class PartSlot extends Slot {
        private final GolemPart part;

        PartSlot(Container container, GolemPart part, int x, int y) {
            super(container, part.ordinal(), x, y);
            this.part = part;
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return GolemCreatorBlockEntity.isValid(part.ordinal(), stack);
        }

        @Override
        public int getMaxStackSize() {
            // Capping the stack at the part's required count means each slot holds at most one
            // core's worth, so no leftover remains after assembling.
            return part.requiredCount();
        }

        @Override
        public int getMaxStackSize(ItemStack stack) {
            return part.requiredCount();
        }
    }
}
