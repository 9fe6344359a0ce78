/*
 * Stand-in for the codec library's JsonOps: DynamicOps over Gson's JSON tree.
 */
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Optional;

/**
 * Gson-backed ops for ints, strings and string-keyed maps only.
 */
public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }

    @Override
    public JsonElement createInt(int value) {
        return new JsonPrimitive(value);
    }

    @Override
    public DataResult<Integer> getInt(JsonElement input) {
        if (input instanceof JsonPrimitive primitive && primitive.isNumber()) {
            try {
                // intValueExact rejects fractions and values outside int range instead of cutting them.
                return DataResult.success(primitive.getAsBigDecimal().intValueExact());
            } catch (ArithmeticException | NumberFormatException e) {
                // fall through to the error below
            }
        }
        return DataResult.error(() -> "Not an int: " + input);
    }

    @Override
    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }

    @Override
    public DataResult<String> getString(JsonElement input) {
        if (input instanceof JsonPrimitive primitive && primitive.isString()) {
            return DataResult.success(primitive.getAsString());
        }
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public JsonElement emptyMap() {
        return new JsonObject();
    }

    @Override
    public JsonElement set(JsonElement map, String key, JsonElement value) {
        // The library's JsonOps copies the map into a new object when a field is added; this stub
        // adds the field to the given object in place.
        map.getAsJsonObject().add(key, value);
        return map;
    }

    @Override
    public Optional<JsonElement> get(JsonElement map, String key) {
        return Optional.ofNullable(map.getAsJsonObject().get(key));
    }

    @Override
    public boolean isMap(JsonElement input) {
        return input instanceof JsonObject;
    }
}
