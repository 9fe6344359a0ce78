/*
 * Stand-in for Minecraft's TagKey: a named set of values. The game fills tags from data packs;
 * here the host binds values to them.
 */
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.Identifier;

public final class TagKey<T> {
    private final Identifier location;
    private final Set<T> values = new HashSet<>();

    private TagKey(Identifier location) {
        this.location = location;
    }

    public static <T> TagKey<T> create(Identifier location) {
        return new TagKey<>(location);
    }

    @Override
    public String toString() {
        return location.toString();
    }

    public TagKey<T> bind(T value) {
        values.add(value);
        return this;
    }

    public boolean contains(T value) {
        return values.contains(value);
    }
}
