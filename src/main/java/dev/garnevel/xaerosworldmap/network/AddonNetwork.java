/*
 * Registers the party positions payload as a clientbound play payload and sends it to one player;
 * register has to run before the first send so Fabric knows the payload's codec.
 */
package dev.garnevel.xaerosworldmap.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

public final class AddonNetwork {
    private AddonNetwork() {}

    public static void register() {
        PayloadTypeRegistry.clientboundPlay().register(PartyPositionsPayload.TYPE, PartyPositionsPayload.STREAM_CODEC);
    }

    public static void sendToPlayer(ServerPlayer player, PartyPositionsPayload payload) {
        ServerPlayNetworking.send(player, payload);
    }
}
