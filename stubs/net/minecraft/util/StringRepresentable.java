/*
 * Stand-in for Minecraft's StringRepresentable: a value with a fixed name used when saving it, and
 * a codec that stores enum constants by that name.
 */
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    /** Encodes a constant as its serialized name; decoding an unknown name is an error. */
    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        return Codec.STRING.comapFlatMap(name -> {
            // Looked up on each decode, so the supplier is not called while the enum initializes.
            for (E value : values.get()) {
                if (value.getSerializedName().equals(name)) return DataResult.success(value);
            }
            return DataResult.error(() -> "Unknown element name: " + name);
        }, StringRepresentable::getSerializedName);
    }
}
