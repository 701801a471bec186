// Stand-in for the party mod's add-on setting registry: only registered settings can be written.
package dev.garnevel.api.v1.settings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GarneVelAddonSettings {
    private static final Map<String, AddonSettingDefinition<?>> REGISTERED = new ConcurrentHashMap<>();

    private GarneVelAddonSettings() {
    }

    public static <T> AddonSettingDefinition<T> register(AddonSettingDefinition<T> definition) {
        if (REGISTERED.putIfAbsent(definition.key(), definition) != null) {
            throw new IllegalArgumentException("Setting " + definition.key() + " is already registered");
        }
        return definition;
    }

    public static boolean isRegistered(AddonSettingDefinition<?> definition) {
        return REGISTERED.get(definition.key()) == definition;
    }
}
