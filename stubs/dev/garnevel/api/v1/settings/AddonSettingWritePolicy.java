// Stand-in for the party mod's write policies for party settings.
package dev.garnevel.api.v1.settings;

public enum AddonSettingWritePolicy {
    PARTY_MANAGERS
}
