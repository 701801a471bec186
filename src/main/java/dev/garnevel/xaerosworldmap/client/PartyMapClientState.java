/*
 * Keeps the latest party member positions from the server as a volatile immutable list. apply
 * replaces the list as a whole and clear empties it, so readers never see a half-updated list.
 */
package dev.garnevel.xaerosworldmap.client;

import dev.garnevel.xaerosworldmap.network.PartyMemberMapPosition;

import java.util.List;

public final class PartyMapClientState {
    private static volatile List<PartyMemberMapPosition> members = List.of();

    private PartyMapClientState() {
    }

    public static void apply(List<PartyMemberMapPosition> updatedMembers) {
        members = List.copyOf(updatedMembers);
    }

    public static List<PartyMemberMapPosition> members() {
        return members;
    }

    public static void clear() {
        members = List.of();
    }
}
