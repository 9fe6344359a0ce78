/*
 * Stand-in for Minecraft's Holder: a reference to a registered value, which can be asked whether
 * the value is in a tag.
 */
package net.minecraft.core;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    default boolean is(TagKey<T> tag) {
        return tag.contains(value());
    }

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }

    interface Reference<T> extends Holder<T> {
    }
}
