/*
 * Stand-in for Minecraft's CompoundTag: a tree of named values, held here as a JSON object.
 */
package net.minecraft.nbt;

import com.google.gson.JsonObject;

public class CompoundTag {
    private final JsonObject data;

    public CompoundTag() {
        this(new JsonObject());
    }

    public CompoundTag(JsonObject data) {
        this.data = data;
    }

    public JsonObject data() {
        return data;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
