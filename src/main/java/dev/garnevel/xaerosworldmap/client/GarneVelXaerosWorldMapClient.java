/*
 * Client entry point that connects the network receiver, the Xaero player tracker and the two
 * MapSettingsScreen pages (personal, and party leader) to the party API. Party changes and changes
 * to this add-on's settings both make an open settings screen re-read its values. Disconnecting
 * clears the cached party positions, so the next session does not start with stale markers.
 */
package dev.garnevel.xaerosworldmap.client;

import dev.garnevel.api.v1.Subscription;
import dev.garnevel.api.v1.client.GarneVelClientApi;
import dev.garnevel.xaerosworldmap.client.screen.MapSettingsScreen;
import dev.garnevel.xaerosworldmap.compat.XaeroCompatibility;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class GarneVelXaerosWorldMapClient implements ClientModInitializer {
    private Subscription partyChangeSubscription;
    private Subscription settingChangeSubscription;

    @Override
    public void onInitializeClient() {
        ClientNetwork.register();
        XaeroCompatibility.registerPlayerTracker();
        GarneVelClientApi.registerPersonalSettings(
                "better_party_x_xaeros_world_map:personal",
                Component.translatable("better_party_x_xaeros_world_map.settings.personal.title"),
                parent -> new MapSettingsScreen(parent, MapSettingsScreen.Page.PERSONAL));
        GarneVelClientApi.registerPartyLeaderSettings(
                "better_party_x_xaeros_world_map:party",
                Component.translatable("better_party_x_xaeros_world_map.settings.party.title"),
                parent -> new MapSettingsScreen(parent, MapSettingsScreen.Page.PARTY));
        partyChangeSubscription = GarneVelClientApi.addPartyChangeListener(
                event -> Minecraft.getInstance().execute(GarneVelXaerosWorldMapClient::refreshOpenSettingsScreen));
        settingChangeSubscription = GarneVelClientApi.addAddonSettingChangeListener(event -> {
            // Only keys in this add-on's namespace trigger a refresh; setting changes from other
            // add-ons are ignored.
            if (event.key().startsWith("better_party_x_xaeros_world_map:")) {
                Minecraft.getInstance().execute(GarneVelXaerosWorldMapClient::refreshOpenSettingsScreen);
            }
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> PartyMapClientState.clear());
    }

    private static void refreshOpenSettingsScreen() {
        // Does nothing unless the screen currently shown is a MapSettingsScreen.
        if (Minecraft.getInstance().gui.screen() instanceof MapSettingsScreen screen) {
            screen.refreshFromApi();
        }
    }
}
