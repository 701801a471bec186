// Stand-in for the party mod's setting-change event: which setting changed.
package dev.garnevel.api.v1.settings;

public record AddonSettingChangeEvent(String key) {
}
