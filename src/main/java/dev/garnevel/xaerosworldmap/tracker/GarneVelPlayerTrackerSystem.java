/*
 * Keeps the client's tracked party members in step with the latest positions received from the
 * server, for a map to read through the iterator and the shared reader. Members are updated in
 * place or added, and any that are no longer sent are dropped. Everything is cleared when there is
 * no player or level, when the party map is off or when markers are hidden.
 */
package dev.garnevel.xaerosworldmap.tracker;

import dev.garnevel.xaerosworldmap.client.MapClientSettings;
import dev.garnevel.xaerosworldmap.client.PartyMapClientState;
import dev.garnevel.xaerosworldmap.network.PartyMemberMapPosition;
import dev.garnevel.xaerosworldmap.settings.MapMarkerMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;

/** Each refresh synchronously updates the tracked member objects and exposes a snapshot iterator. */
public final class GarneVelPlayerTrackerSystem {
    public static final GarneVelPlayerTrackerSystem INSTANCE = new GarneVelPlayerTrackerSystem();

    /**
     * Insertion ordered, so members stay in the order they were first seen, and an updated member
     * keeps its place.
     */
    private final Map<UUID, TrackedPartyMember> trackedMembers = new LinkedHashMap<>();
    private final GarneVelTrackedPlayerReader reader = new GarneVelTrackedPlayerReader();

    private GarneVelPlayerTrackerSystem() {}

    public GarneVelTrackedPlayerReader getReader() {
        return reader;
    }

    public synchronized Iterator<TrackedPartyMember> getTrackedPlayerIterator() {
        refresh();
        return new ArrayList<>(trackedMembers.values()).iterator();
    }

    private void refresh() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null
                || !MapClientSettings.partyMapEnabled() || MapClientSettings.markerMode() == MapMarkerMode.HIDDEN) {
            trackedMembers.clear();
            return;
        }

        UUID localPlayerId = minecraft.player.getUUID();
        Set<UUID> visibleMemberIds = new HashSet<>();
        for (PartyMemberMapPosition member : PartyMapClientState.members()) {
            if (member.playerId().equals(localPlayerId)) continue;
            trackedMembers.compute(member.playerId(), (id, tracked) -> {
                if (tracked == null) return new TrackedPartyMember(member);
                tracked.update(member);
                return tracked;
            });
            visibleMemberIds.add(member.playerId());
        }
        // Drops members absent from this update. For example, with A and B tracked and members B
        // and C received, B is updated in place and C is added after it.
        trackedMembers.keySet().removeIf(id -> !visibleMemberIds.contains(id));
    }
}
