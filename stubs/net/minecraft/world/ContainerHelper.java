/*
 * Stand-in for Minecraft's ContainerHelper: saves the non-empty stacks of a list under "Items",
 * each with its slot, item id, count and saved data components, and loads them back.
 */
package net.minecraft.world;

import com.mojang.serialization.Codec;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    private ContainerHelper() {
    }

    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        ValueOutput.ValueOutputList list = output.childrenList("Items");
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            if (stack.isEmpty()) continue;
            ValueOutput entry = list.addChild();
            // Slot is an int here and each component sits at the top of the entry under its id;
            // Minecraft keeps Slot as a byte and nests components under a components key.
            entry.putInt("Slot", i);
            entry.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
            entry.putInt("count", stack.getCount());
            for (Identifier id : BuiltInRegistries.DATA_COMPONENT_TYPE.keySet()) {
                save(entry, id, BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id), stack);
            }
        }
    }

    private static <T> void save(ValueOutput entry, Identifier id, DataComponentType<T> type, ItemStack stack) {
        T value = stack.get(type);
        if (value != null && type.codec() != null) entry.store(id.toString(), type.codec(), value);
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        for (ValueInput entry : input.childrenListOrEmpty("Items")) {
            int slot = entry.getIntOr("Slot", -1);
            if (slot < 0 || slot >= items.size()) continue;
            // An entry with a missing or invalid id throws here, where Minecraft skips an entry
            // that fails to decode.
            ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(
                    Identifier.parse(entry.getStringOr("id", ""))), entry.getIntOr("count", 1));
            for (Identifier id : BuiltInRegistries.DATA_COMPONENT_TYPE.keySet()) {
                load(entry, id, BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id), stack);
            }
            items.set(slot, stack);
        }
    }

    private static <T> void load(ValueInput entry, Identifier id, DataComponentType<T> type, ItemStack stack) {
        Codec<T> codec = type.codec();
        if (codec != null) entry.read(id.toString(), codec).ifPresent(value -> stack.set(type, value));
    }
}
