/*
 * Stand-in for Minecraft's ValueInput: reads saved values back from a CompoundTag, with a
 * fallback for each missing or mistyped one.
 */
package net.minecraft.world.level.storage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;

public class ValueInput {
    private final JsonObject data;

    public ValueInput(CompoundTag tag) {
        this.data = tag.data();
    }

    private <T> T get(String key, T fallback, Function<JsonElement, T> read) {
        try {
            return data.has(key) ? read.apply(data.get(key)) : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public String getStringOr(String key, String fallback) {
        // A stored number comes back as its text, where Minecraft gives the fallback.
        return get(key, fallback, JsonElement::getAsString);
    }

    public int getIntOr(String key, int fallback) {
        return get(key, fallback, JsonElement::getAsInt);
    }

    public long getLongOr(String key, long fallback) {
        return get(key, fallback, JsonElement::getAsLong);
    }

    public float getFloatOr(String key, float fallback) {
        return get(key, fallback, JsonElement::getAsFloat);
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return get(key, fallback, JsonElement::getAsBoolean);
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        return data.has(key) ? codec.parse(JsonOps.INSTANCE, data.get(key)).result() : Optional.empty();
    }

    public List<ValueInput> childrenListOrEmpty(String key) {
        List<ValueInput> children = new ArrayList<>();
        if (data.has(key)) {
            // A non-list value throws here, where Minecraft gives an empty list.
            data.getAsJsonArray(key).forEach(e -> children.add(new ValueInput(new CompoundTag(e.getAsJsonObject()))));
        }
        return children;
    }
}
