// Stand-in for the party mod's client API. It acts for the local player (Minecraft's player) on the
// server stand-in's store, keeps the registered settings pages and opens one as the party mod's menu would.
package dev.garnevel.api.v1.client;

import dev.garnevel.api.v1.Subscription;
import dev.garnevel.api.v1.model.PartyView;
import dev.garnevel.api.v1.server.GarneVelServerApi;
import dev.garnevel.api.v1.settings.AddonSettingChangeEvent;
import dev.garnevel.api.v1.settings.AddonSettingDefinition;
import dev.garnevel.api.v1.settings.AddonSettingScope;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Every read and request resolves the local player from Minecraft's player field, giving a null id
 * when none is set, and forwards to GarneVelServerApi's static store; partySetting falls back to
 * the definition's default when that player has no party.
 */
public final class GarneVelClientApi {
    private static final Map<String, Function<Screen, Screen>> PAGES = new ConcurrentHashMap<>();

    private GarneVelClientApi() {
    }

    public static void registerPersonalSettings(String id, Component title, Function<Screen, Screen> page) {
        PAGES.put(id, page);
    }

    public static void registerPartyLeaderSettings(String id, Component title, Function<Screen, Screen> page) {
        PAGES.put(id, page);
    }

    /** What the party mod's menu does when a page is picked: shows it with the menu as its parent. */
    public static void openSettingsPage(String id, Screen parent) {
        Minecraft.getInstance().gui.setScreen(PAGES.get(id).apply(parent));
    }

    public static Subscription addPartyChangeListener(Consumer<PartyView> listener) {
        GarneVelServerApi.PARTY_LISTENERS.add(listener);
        return new Subscription() {
        };
    }

    public static Subscription addAddonSettingChangeListener(Consumer<AddonSettingChangeEvent> listener) {
        GarneVelServerApi.SETTING_LISTENERS.add(listener);
        return new Subscription() {
        };
    }

    public static Optional<PartyView> currentParty() {
        return GarneVelServerApi.partyOf(null, self());
    }

    public static <T> T personalSetting(AddonSettingDefinition<T> definition) {
        return GarneVelServerApi.value(self(), definition);
    }

    public static <T> T partySetting(AddonSettingDefinition<T> definition) {
        return currentParty().map(party -> GarneVelServerApi.value(party.partyId(), definition)).orElse(definition.defaultValue());
    }

    public static boolean canManagePartyAddonSetting(AddonSettingDefinition<?> definition) {
        return GarneVelServerApi.mayManage(self(), definition);
    }

    public static <T> void requestPersonalSetting(AddonSettingDefinition<T> definition, T value) {
        GarneVelServerApi.requestSetting(self(), definition, value, AddonSettingScope.PERSONAL);
    }

    public static <T> void requestPartySetting(AddonSettingDefinition<T> definition, T value) {
        GarneVelServerApi.requestSetting(self(), definition, value, AddonSettingScope.PARTY);
    }

    private static UUID self() {
        return Minecraft.getInstance().player == null ? null : Minecraft.getInstance().player.getUUID();
    }
}
