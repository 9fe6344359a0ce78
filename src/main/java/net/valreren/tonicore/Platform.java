/*
 * Answers questions about the running game from the Fabric loader, so mod code can skip
 * client-only work on a dedicated server.
 */
package net.valreren.tonicore;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

public final class Platform {
    private Platform() {
    }

    /** True only when the loader runs a client. */
    public static boolean isClient() {
        return FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT;
    }
}
