/*
 * Reads this add-on's settings on the client: the personal marker mode, converted from its stored
 * id, and whether the party map is enabled, which is false whenever the player has no current
 * party.
 */
package dev.garnevel.xaerosworldmap.client;

import dev.garnevel.api.v1.client.GarneVelClientApi;
import dev.garnevel.xaerosworldmap.settings.MapMarkerMode;
import dev.garnevel.xaerosworldmap.settings.MapSettingDefinitions;

public final class MapClientSettings {
    private MapClientSettings() {
    }

    public static MapMarkerMode markerMode() {
        return MapMarkerMode.fromId(GarneVelClientApi.personalSetting(MapSettingDefinitions.MARKER_MODE));
    }

    public static boolean partyMapEnabled() {
        return GarneVelClientApi.currentParty().isPresent()
                && GarneVelClientApi.partySetting(MapSettingDefinitions.MAP_ENABLED);
    }
}
