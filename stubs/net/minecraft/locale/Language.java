/*
 * Stand-in for Minecraft's Language: the en_us translations of every namespace that has
 * registered something, read from assets/<namespace>/lang/en_us.json on the classpath the first
 * time text is shown.
 */
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
            BuiltInRegistries.REGISTRY.keySet().stream()
                    .flatMap(registry -> BuiltInRegistries.REGISTRY.getValue(registry).keySet().stream())
                    .map(Identifier::getNamespace).distinct().forEach(instance::load);
        }
        return instance;
    }

    private void load(String namespace) {
        InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in == null) return;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            json.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException e) {
            throw new IllegalStateException("Could not read translations of " + namespace, e);
        }
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    /** The translation with its %s arguments filled in; the bare template if they don't fit. */
    public String format(String key, Object... args) {
        try {
            return String.format(getOrDefault(key), args);
        } catch (IllegalFormatException e) {
            return getOrDefault(key);
        }
    }
}
