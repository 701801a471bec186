// Stand-in for the party mod's view of a party: its leader, managers and members.
package dev.garnevel.api.v1.model;

import java.util.List;
import java.util.Set;
import java.util.UUID;

public record PartyView(UUID partyId, UUID leaderId, Set<UUID> managerIds, List<PartyMemberView> members) {
}
