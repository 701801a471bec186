// Stand-in for the party mod's add-on setting definition: key, scope, write policy, default and the values it accepts.
package dev.garnevel.api.v1.settings;

import java.util.function.Predicate;

public record AddonSettingDefinition<T>(
        String key, AddonSettingScope scope, AddonSettingWritePolicy writePolicy, T defaultValue, Predicate<T> accepts) {
    public static AddonSettingDefinition<Integer> integer(String key, AddonSettingScope scope, int defaultValue, int min, int max) {
        return new AddonSettingDefinition<>(key, scope, AddonSettingWritePolicy.PARTY_MANAGERS, defaultValue,
                value -> value >= min && value <= max);
    }

    public static AddonSettingDefinition<Boolean> bool(
            String key, AddonSettingScope scope, AddonSettingWritePolicy writePolicy, boolean defaultValue) {
        return new AddonSettingDefinition<>(key, scope, writePolicy, defaultValue, value -> true);
    }
}
