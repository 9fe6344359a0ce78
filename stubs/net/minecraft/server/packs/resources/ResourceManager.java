/*
 * Stand-in for Minecraft's ResourceManager: finds assets/<namespace>/<path> for an id on the
 * classpath, through the context class loader.
 */
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public class ResourceManager {
    /** Empty when no such file is on the classpath. */
    public Optional<Resource> getResource(Identifier id) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = ResourceManager.class.getClassLoader();
        URL url = loader.getResource("assets/" + id.getNamespace() + "/" + id.getPath());
        return url == null ? Optional.empty() : Optional.of(new Resource(url));
    }
}
