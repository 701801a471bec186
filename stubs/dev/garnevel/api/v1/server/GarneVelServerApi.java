// Stand-in for the party mod's server API and its in-memory store of parties and setting values.
// createParty, joinParty and setManager play the party mod's own commands; they and every accepted
// setting request fire the listeners that the client API registers.
package dev.garnevel.api.v1.server;

import dev.garnevel.api.v1.model.PartyMemberView;
import dev.garnevel.api.v1.model.PartyView;
import dev.garnevel.api.v1.settings.AddonSettingChangeEvent;
import dev.garnevel.api.v1.settings.AddonSettingDefinition;
import dev.garnevel.api.v1.settings.AddonSettingScope;
import dev.garnevel.api.v1.settings.GarneVelAddonSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

/**
 * partyOf ignores its server argument and returns the first stored party that lists the player.
 * value looks up the owner's map and falls back to the definition's default. requestSetting
 * returns false, storing nothing, for a null player or value, a scope mismatch, an unregistered
 * definition, a value that accepts rejects, or a party write by someone other than the leader or a
 * manager.
 */
public final class GarneVelServerApi {
    public static final List<Consumer<PartyView>> PARTY_LISTENERS = new CopyOnWriteArrayList<>();
    public static final List<Consumer<AddonSettingChangeEvent>> SETTING_LISTENERS = new CopyOnWriteArrayList<>();
    private static final Map<UUID, PartyView> PARTIES = new LinkedHashMap<>();
    /** Setting values by the player (personal) or party (party scope) that owns them. */
    private static final Map<UUID, Map<String, Object>> VALUES = new HashMap<>();

    private GarneVelServerApi() {
    }

    public static Optional<PartyView> partyOf(MinecraftServer server, UUID playerId) {
        return PARTIES.values().stream()
                .filter(party -> party.members().stream().anyMatch(member -> member.playerId().equals(playerId)))
                .findFirst();
    }

    public static <T> T partySetting(MinecraftServer server, UUID partyId, AddonSettingDefinition<T> definition) {
        return value(partyId, definition);
    }

    @SuppressWarnings("unchecked")
    public static <T> T value(UUID ownerId, AddonSettingDefinition<T> definition) {
        return (T) VALUES.getOrDefault(ownerId, Map.of()).getOrDefault(definition.key(), definition.defaultValue());
    }

    public static UUID createParty(UUID leaderId, String name, int colorArgb) {
        UUID partyId = UUID.randomUUID();
        update(new PartyView(partyId, leaderId, Set.of(), List.of(new PartyMemberView(leaderId, name, colorArgb))));
        return partyId;
    }

    public static void joinParty(UUID partyId, UUID playerId, String name, int colorArgb) {
        PartyView party = PARTIES.get(partyId);
        List<PartyMemberView> members = new ArrayList<>(party.members());
        members.add(new PartyMemberView(playerId, name, colorArgb));
        update(new PartyView(partyId, party.leaderId(), party.managerIds(), List.copyOf(members)));
    }

    public static void setManager(UUID partyId, UUID playerId, boolean manager) {
        PartyView party = PARTIES.get(partyId);
        Set<UUID> managers = new HashSet<>(party.managerIds());
        if (manager) managers.add(playerId);
        else managers.remove(playerId);
        update(new PartyView(partyId, party.leaderId(), Set.copyOf(managers), party.members()));
    }

    /** Party settings are managed by the party's leader and managers, the only write policy there is. */
    public static boolean mayManage(UUID playerId, AddonSettingDefinition<?> definition) {
        return definition.scope() == AddonSettingScope.PARTY && partyOf(null, playerId)
                .map(party -> party.leaderId().equals(playerId) || party.managerIds().contains(playerId))
                .orElse(false);
    }

    /** Checks, stores and announces a setting that a player asks for; returns whether it was accepted. */
    public static <T> boolean requestSetting(UUID playerId, AddonSettingDefinition<T> definition, T value, AddonSettingScope scope) {
        if (playerId == null || value == null || definition.scope() != scope
                || !GarneVelAddonSettings.isRegistered(definition) || !definition.accepts().test(value)) {
            return false;
        }
        if (scope == AddonSettingScope.PARTY && !mayManage(playerId, definition)) return false;
        UUID ownerId = scope == AddonSettingScope.PERSONAL ? playerId : partyOf(null, playerId).orElseThrow().partyId();
        VALUES.computeIfAbsent(ownerId, id -> new HashMap<>()).put(definition.key(), value);
        SETTING_LISTENERS.forEach(listener -> listener.accept(new AddonSettingChangeEvent(definition.key())));
        return true;
    }

    private static void update(PartyView party) {
        PARTIES.put(party.partyId(), party);
        PARTY_LISTENERS.forEach(listener -> listener.accept(party));
    }
}
