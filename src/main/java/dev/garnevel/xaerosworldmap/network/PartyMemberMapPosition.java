/*
 * A party mate's id, name, ARGB colour, dimension and map position.
 */
package dev.garnevel.xaerosworldmap.network;

import java.util.UUID;

public record PartyMemberMapPosition(
        UUID playerId, String name, int colorArgb, String dimensionId, double x, double y, double z) {
}
