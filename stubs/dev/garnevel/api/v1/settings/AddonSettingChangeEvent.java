// Stand-in for the party mod's setting-change event: which setting of which player or party took which value.
package dev.garnevel.api.v1.settings;

import java.util.UUID;

public record AddonSettingChangeEvent(String key, UUID ownerId, Object value) {
}
