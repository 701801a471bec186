/*
 * Registers the client receiver for party position payloads; each arriving payload replaces the
 * whole client-side member list with its members.
 */
package dev.garnevel.xaerosworldmap.client;

import dev.garnevel.xaerosworldmap.network.PartyPositionsPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class ClientNetwork {
    private ClientNetwork() {
    }

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(
                PartyPositionsPayload.TYPE,
                (payload, context) -> PartyMapClientState.apply(payload.members()));
    }
}
