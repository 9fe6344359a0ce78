/*
 * Stand-in for the game's client start, doing the host's part and no more: as a client, it reads
 * fabric.mod.json from the classpath, creates the mod's main entrypoint and calls onInitialize(),
 * then prints what the mod registered: the ids in each registry under the mod's namespace, the
 * creative tab's items, and the attributes, entity renderers and menu screens registered.
 */
package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().setEnvironmentType(EnvType.CLIENT);
        JsonObject mod;
        try (InputStreamReader in = new InputStreamReader(
                Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(in).getAsJsonObject();
        }
        String modId = mod.get("id").getAsString();
        for (var entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        System.out.println("Initialised " + modId + " as a client.");

        for (Identifier registryId : BuiltInRegistries.REGISTRY.keySet()) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.getValue(registryId);
            for (Identifier id : registry.keySet()) {
                if (!id.getNamespace().equals(modId)) continue;
                Object value = registry.getValue(id);
                System.out.println(registryId.getPath() + ": " + id
                        + (DefaultAttributes.SUPPLIERS.containsKey(value) ? "  (attributes registered)" : "")
                        + (value instanceof EntityType<?> type && EntityRenderers.getProvider(type) != null ? "  (renderer registered)" : "")
                        + (value instanceof MenuType<?> type && MenuScreens.getConstructor(type) != null ? "  (screen registered)" : ""));
                if (value instanceof CreativeModeTab tab) {
                    System.out.println("  " + tab.getDisplayName().getString() + ", icon " + tab.getIconItem());
                    tab.getDisplayItems().forEach(stack -> System.out.println("  - " + stack + " \"" + stack.getHoverName().getString() + "\""));
                }
            }
        }
    }
}
