/*
 * Sends each online player a payload with the positions of their own party members, built
 * separately for each recipient by the position service.
 */
package dev.garnevel.xaerosworldmap.server;

import dev.garnevel.xaerosworldmap.network.AddonNetwork;
import dev.garnevel.xaerosworldmap.network.PartyPositionsPayload;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class PartyPositionBroadcaster {
    private static final int SEND_INTERVAL_TICKS = 10;

    private PartyPositionBroadcaster() {}

    public static void tick(MinecraftServer server) {
        // Only calls at tick counts that are multiples of 10 send anything, such as 0, 10 and 20;
        // calls at any other count return at once.
        if (server.getTickCount() % SEND_INTERVAL_TICKS != 0) return;
        for (ServerPlayer recipient : server.getPlayerList().getPlayers()) {
            AddonNetwork.sendToPlayer(
                    recipient,
                    new PartyPositionsPayload(PartyPositionService.collect(
                            server, recipient, player -> player.level().dimension().identifier().toString())));
        }
    }
}
