/*
 * Stand-in for the codec library's DynamicOps: the operations a codec needs on some tree format
 * (JSON, NBT, ...) to build and read values. Only ints, strings and string-keyed maps are covered.
 */
package com.mojang.serialization;

import java.util.Optional;

public interface DynamicOps<T> {
    T createInt(int value);

    /** Error when the input is not a whole number in int range. */
    DataResult<Integer> getInt(T input);

    T createString(String value);

    /** Error when the input is not a string. */
    DataResult<String> getString(T input);

    T emptyMap();

    /**
     * Adds a field to a map made by {@link #emptyMap()} and returns the map. The map may be changed
     * in place, so only pass maps that the caller is building.
     */
    T set(T map, String key, T value);

    /** The field's value, or empty when the map has no such field. */
    Optional<T> get(T map, String key);

    boolean isMap(T input);
}
