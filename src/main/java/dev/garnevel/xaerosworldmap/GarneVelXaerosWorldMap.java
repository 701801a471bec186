/*
 * Server-side entry point. It refuses to start unless the party add-on API reports support for
 * version 1. It then registers the map setting definitions and the network payloads, and runs the
 * party position broadcaster at the end of every server tick.
 */
package dev.garnevel.xaerosworldmap;

import com.mojang.logging.LogUtils;

import dev.garnevel.api.v1.GarneVelApi;
import dev.garnevel.xaerosworldmap.network.AddonNetwork;
import dev.garnevel.xaerosworldmap.server.PartyPositionBroadcaster;
import dev.garnevel.xaerosworldmap.settings.MapSettingDefinitions;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

import org.slf4j.Logger;

public final class GarneVelXaerosWorldMap implements ModInitializer {
    public static final String MOD_ID = "better_party_x_xaeros_world_map";
    public static final Logger LOGGER = LogUtils.getLogger();

    @Override
    public void onInitialize() {
        // Throwing here stops initialization before any setting, payload or tick hook is
        // registered.
        if (!GarneVelApi.supports(1)) {
            throw new IllegalStateException("Better Party Add-on API v1 is required");
        }

        MapSettingDefinitions.register();
        AddonNetwork.register();
        ServerTickEvents.END_SERVER_TICK.register(PartyPositionBroadcaster::tick);
    }
}
