/*
 * Stand-in for Minecraft's TextureManager: the registered textures by id.
 */
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureManager {
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    /** A texture already under the id is closed and replaced. */
    public void register(Identifier id, AbstractTexture texture) {
        AbstractTexture old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    public void release(Identifier id) {
        AbstractTexture texture = textures.remove(id);
        if (texture != null) texture.close();
    }

    /** Null when nothing is registered under the id. */
    public AbstractTexture getTexture(Identifier id) {
        return textures.get(id);
    }
}
