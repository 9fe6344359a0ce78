/*
 * Stand-in for Minecraft's ValueOutput: writes saved values into a CompoundTag.
 */
package net.minecraft.world.level.storage;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import net.minecraft.nbt.CompoundTag;

public class ValueOutput {
    /**
     * Values go into a Gson object here, unlike Minecraft's ValueOutput, which writes typed NBT
     * tags; an int, long or float becomes a plain JSON number.
     */
    private final JsonObject data;

    public ValueOutput(CompoundTag tag) {
        this.data = tag.data();
    }

    public void putString(String key, String value) {
        data.addProperty(key, value);
    }

    public void putInt(String key, int value) {
        data.addProperty(key, value);
    }

    public void putLong(String key, long value) {
        data.addProperty(key, value);
    }

    public void putFloat(String key, float value) {
        data.addProperty(key, value);
    }

    public void putBoolean(String key, boolean value) {
        data.addProperty(key, value);
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        data.add(key, codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow());
    }

    public ValueOutputList childrenList(String key) {
        JsonArray list = new JsonArray();
        data.add(key, list);
        return () -> {
            CompoundTag child = new CompoundTag();
            list.add(child.data());
            return new ValueOutput(child);
        };
    }

    public interface ValueOutputList {
        ValueOutput addChild();
    }
}
