/*
 * Stand-in for the Fabric loader's FabricLoader, for the environment the game runs in. The real
 * loader knows it from how the game was launched; here the launcher (or a test) sets it before
 * the mods initialise.
 */
package net.fabricmc.loader.api;

import net.fabricmc.api.EnvType;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private EnvType environment = EnvType.SERVER;

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public EnvType getEnvironmentType() {
        return environment;
    }

    public void setEnvironmentType(EnvType environment) {
        this.environment = environment;
    }
}
