/*
 * Registers the client hooks: ModularGolemRenderer for the MODULAR_GOLEM entity type and
 * GolemCreatorScreen for the GOLEM_CREATOR_MENU menu type. GolemForge.init calls it only on a
 * client.
 */
package net.valreren.golemforge.client;

import net.valreren.golemforge.GolemForge;
import net.valreren.tonicore.client.ClientEvents;

/** Client-side registration: the golem renderer and the assembly station's screen. */
public final class GolemForgeClient {

    private GolemForgeClient() {
    }

    public static void init() {
        ClientEvents.entityRenderer(GolemForge.MODULAR_GOLEM, ModularGolemRenderer::new);
        ClientEvents.menuScreen(GolemForge.GOLEM_CREATOR_MENU, GolemCreatorScreen::new);
    }
}
