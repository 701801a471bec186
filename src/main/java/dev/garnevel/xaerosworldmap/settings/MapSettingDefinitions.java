/*
 * Declares and registers the addon's two settings: a personal marker mode stored as a
 * MapMarkerMode id, and a party-wide map switch that only party managers may write.
 */
package dev.garnevel.xaerosworldmap.settings;

import dev.garnevel.api.v1.settings.AddonSettingDefinition;
import dev.garnevel.api.v1.settings.AddonSettingScope;
import dev.garnevel.api.v1.settings.AddonSettingWritePolicy;
import dev.garnevel.api.v1.settings.GarneVelAddonSettings;

public final class MapSettingDefinitions {
    public static final AddonSettingDefinition<Integer> MARKER_MODE = GarneVelAddonSettings.register(
            AddonSettingDefinition.integer(
                    "better_party_x_xaeros_world_map:marker_mode",
                    AddonSettingScope.PERSONAL,
                    MapMarkerMode.HEAD.id(),
                    MapMarkerMode.HEAD.id(),
                    MapMarkerMode.HIDDEN.id()));

    public static final AddonSettingDefinition<Boolean> MAP_ENABLED = GarneVelAddonSettings.register(
            AddonSettingDefinition.bool(
                    "better_party_x_xaeros_world_map:map_enabled",
                    AddonSettingScope.PARTY,
                    AddonSettingWritePolicy.PARTY_MANAGERS,
                    true));

    private MapSettingDefinitions() {}

    /**
     * Has no body; calling it triggers class initialization, which runs the two static register
     * calls above.
     */
    public static void register() {}
}
