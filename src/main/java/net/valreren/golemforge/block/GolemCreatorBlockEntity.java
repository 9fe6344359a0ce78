/*
 * Holds the assembly station's six stacks in an inner SimpleContainer and keeps save data and
 * clients in step with it. Every change to the container goes through its setChanged override into
 * contentsChanged. That method marks the block entity dirty and, on the server, sends a block
 * update so clients receive getUpdateTag's full save. isValid and slotLimit are static, so slot
 * rules can be checked without an instance. Saving and loading copy the container through a
 * six-entry list, and dropContents empties it into the world before removal.
 */
package net.valreren.golemforge.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.valreren.golemforge.GolemForge;
import net.valreren.golemforge.golem.GolemHead;
import net.valreren.golemforge.golem.GolemMaterials;
import net.valreren.golemforge.golem.GolemPart;
import net.valreren.golemforge.menu.GolemCreatorMenu;

/**
 * The Golem Assembly Station. A six-slot {@link SimpleContainer} (five part slots plus
 * a locked output slot) the player fills. Implements {@link MenuProvider}, so the
 * assembly screen opens for it.
 */
public class GolemCreatorBlockEntity extends BlockEntity implements MenuProvider {

    /** Part slots {@code 0..4} (indexed by {@link GolemPart}) plus the output slot. */
    public static final int SLOT_COUNT = 6;
    /** Index of the output slot — read from it, never placed into. */
    public static final int OUTPUT_SLOT = 5;

    /**
     * The anonymous subclass routes both placement checks and change notifications back into this
     * block entity.
     */
    private final SimpleContainer inventory = new SimpleContainer(SLOT_COUNT) {
        @Override
        public boolean canPlaceItem(int slot, ItemStack stack) {
            // Only real parts land in the part slots; the output slot is take-only.
            return isValid(slot, stack);
        }

        @Override
        public void setChanged() {
            super.setChanged();
            // Runs after the container's own bookkeeping, so the update sent to clients already
            // reflects the new contents.
            contentsChanged();
        }
    };

    public GolemCreatorBlockEntity(BlockPos pos, BlockState state) {
        super(GolemForge.GOLEM_CREATOR_BE.get(), pos, state);
    }

    /** Whether {@code stack} may be placed into {@code slot}. */
    public static boolean isValid(int slot, ItemStack stack) {
        if (slot == OUTPUT_SLOT) {
            return false;
        }
        // Slot 0 (HEAD's ordinal) takes only heads; every other part slot takes only materials.
        return slot == GolemPart.HEAD.ordinal() ? GolemHead.isHead(stack) : GolemMaterials.isMaterial(stack);
    }

    /** The most of a stack the given slot may hold: output 1, each part its required count. */
    public static int slotLimit(int slot) {
        // The output check must come first: the five parts fill slots 0..4, so GolemPart.values()
        // has no index 5. A part slot's limit equals its requiredCount, so a slot never holds more
        // than that part needs.
        return slot == OUTPUT_SLOT ? 1 : GolemPart.values()[slot].requiredCount();
    }

    private void contentsChanged() {
        // This is BlockEntity.setChanged, not the container's override, so control does not loop
        // back into contentsChanged.
        setChanged();
        Level level = getLevel();
        // A null level only marks the entity changed, and the client side never sends updates.
        // UPDATE_ALL requests both a block update and a send to clients.
        if (level != null && !level.isClientSide()) {
            // Push the new inventory to the clients.
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    public SimpleContainer getInventory() {
        return inventory;
    }

    /** Spills every stored item into the world (run before the block is destroyed). */
    public void dropContents(Level level, BlockPos pos) {
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty()) {
                Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack);
            }
        }
        // Clearing after dropping means a second call finds only empty stacks and spills nothing,
        // so items cannot be duplicated.
        inventory.clearContent();
    }

    /** Spills any remaining contents into the world before the block entity is removed. */
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Without a level there is nowhere to drop, so the contents stay in place.
        if (getLevel() != null) {
            dropContents(getLevel(), pos);
        }
    }

    private NonNullList<ItemStack> snapshot() {
        // A fixed-size list of six is the shape ContainerHelper reads from and writes to.
        NonNullList<ItemStack> items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);
        for (int i = 0; i < SLOT_COUNT; i++) {
            items.set(i, inventory.getItem(i));
        }
        return items;
    }

    private void restore(NonNullList<ItemStack> items) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            // Each setItem goes through the container, so loading also passes through
            // contentsChanged.
            inventory.setItem(i, items.get(i));
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Starting from six EMPTY entries means slots absent from the saved data come back empty,
        // so restore clears any stack left over from before.
        NonNullList<ItemStack> items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, items);
        restore(items);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, snapshot());
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Sends the full saved data, items included, so clients can show the station's contents.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // Paired with sendBlockUpdated in contentsChanged: this packet carries the update tag
        // above to clients.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.golemforge.golem_creator");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new GolemCreatorMenu(containerId, playerInventory, this);
    }
}
