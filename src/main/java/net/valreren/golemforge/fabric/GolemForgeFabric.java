/*
 * Fabric mod entry point whose onInitialize delegates all startup work to GolemForge.init.
 */
package net.valreren.golemforge.fabric;

import net.fabricmc.api.ModInitializer;
import net.valreren.golemforge.GolemForge;

public final class GolemForgeFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        GolemForge.init();
    }
}
