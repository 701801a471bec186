/*
 * Builds the list of party member positions that one player should see. It finds the recipient's
 * party and returns an empty list when there is no party or the party's map setting disallows
 * sharing. Otherwise it collects every other member who is online, using the dimension string that
 * the caller's function supplies.
 */
package dev.garnevel.xaerosworldmap.server;

import dev.garnevel.api.v1.model.PartyMemberView;
import dev.garnevel.api.v1.model.PartyView;
import dev.garnevel.api.v1.server.GarneVelServerApi;
import dev.garnevel.xaerosworldmap.network.PartyMemberMapPosition;
import dev.garnevel.xaerosworldmap.settings.MapSettingDefinitions;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class PartyPositionService {
    private PartyPositionService() {}

    public static List<PartyMemberMapPosition> collect(
            MinecraftServer server, ServerPlayer recipient, Function<ServerPlayer, String> dimensionId) {
        PartyView party = GarneVelServerApi.partyOf(server, recipient.getUUID()).orElse(null);
        if (party == null) return List.of();
        if (!PartyMapVisibilityPolicy.maySharePositions(GarneVelServerApi.partySetting(
                server, party.partyId(), MapSettingDefinitions.MAP_ENABLED))) {
            return List.of();
        }

        List<PartyMemberMapPosition> positions = new ArrayList<>();
        for (PartyMemberView member : party.members()) {
            if (member.playerId().equals(recipient.getUUID())) continue;
            ServerPlayer online = server.getPlayerList().getPlayer(member.playerId());
            // Offline party members have no position, so they are skipped.
            if (online == null) continue;
            positions.add(new PartyMemberMapPosition(
                    member.playerId(), member.name(), member.colorArgb(), dimensionId.apply(online),
                    online.getX(), online.getY(), online.getZ()));
        }
        // Returned unmodifiable so the caller can hand it straight to the payload.
        return List.copyOf(positions);
    }
}
