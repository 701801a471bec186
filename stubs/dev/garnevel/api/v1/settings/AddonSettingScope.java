// Stand-in for the party mod's setting scopes: one value per player, or one per party.
package dev.garnevel.api.v1.settings;

public enum AddonSettingScope {
    PERSONAL,
    PARTY
}
