/*
 * Covers the server half: what loading registers, when positions are sent and to whom, and the
 * limits the payload codec enforces in both directions. A send happens on each tenth tick and
 * gives each online player the online members of their party, or an empty list when they have none
 * or sharing is off.
 */
package dev.garnevel.xaerosworldmap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.garnevel.api.v1.server.GarneVelServerApi;
import dev.garnevel.api.v1.settings.AddonSettingScope;
import dev.garnevel.api.v1.settings.GarneVelAddonSettings;
import dev.garnevel.xaerosworldmap.network.PartyMemberMapPosition;
import dev.garnevel.xaerosworldmap.network.PartyPositionsPayload;
import dev.garnevel.xaerosworldmap.settings.MapSettingDefinitions;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.Loader;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServerSharingTest {
    @BeforeAll
    static void load() throws Exception {
        Loader.launch();
    }

    @Test
    void loadRegistersBothSettingsAndThePayloadType() {
        // Loading through the loader is enough to register both settings and the clientbound
        // payload codec.
        assertTrue(GarneVelAddonSettings.isRegistered(MapSettingDefinitions.MARKER_MODE));
        assertTrue(GarneVelAddonSettings.isRegistered(MapSettingDefinitions.MAP_ENABLED));
        assertNotNull(PayloadTypeRegistry.clientboundPlay().codec(PartyPositionsPayload.TYPE));
    }

    @Test
    void everyTenthTickEachPlayerIsSentItsOnlinePartyMates() {
        Host host = new Host();
        // In no party, so each send gives this player an empty list.
        ServerPlayer loner = host.online(Level.OVERWORLD, 0, 64, 0);
        // This id is never placed on the server, so the member is never listed although the party
        // contains it.
        GarneVelServerApi.joinParty(host.party, UUID.randomUUID(), "Offline", 0xFF000000);
        // Nine ticks send nothing; the send comes on the tenth.
        for (int tick = 0; tick < 9; tick++) host.server.tickServer();
        assertTrue(host.alice.receivedPayloads.isEmpty());

        host.server.tickServer();
        assertEquals(List.of(host.bobPosition()), Host.lastSent(host.alice));
        // Bob receives Alice's position with the colour she created the party with and her
        // overworld dimension id.
        assertEquals(List.of(new PartyMemberMapPosition(host.alice.getUUID(), "Alice", 0xFFE04040, "minecraft:overworld", 10, 64, -20)),
                Host.lastSent(host.bob));
        assertEquals(List.of(), Host.lastSent(loner));

        // Alice is the leader, so this party-scope request is accepted.
        GarneVelServerApi.requestSetting(host.alice.getUUID(), MapSettingDefinitions.MAP_ENABLED, false, AddonSettingScope.PARTY);
        host.tick();
        // Exactly one more payload after ten more ticks, and with sharing off it is an empty list
        // rather than no payload.
        assertEquals(2, host.alice.receivedPayloads.size());
        assertEquals(List.of(), Host.lastSent(host.alice));
        assertEquals(List.of(), Host.lastSent(host.bob));
    }

    @Test
    void payloadRoundTripsThroughItsCodecAtTheLimits() {
        PartyMemberMapPosition member = new PartyMemberMapPosition(
                UUID.randomUUID(), "n".repeat(64), 0x80FF0000, "minecraft:" + "d".repeat(118), -1.5, 320, 3.0E7);
        PartyPositionsPayload payload = new PartyPositionsPayload(Collections.nCopies(64, member));
        assertEquals(payload, PartyPositionsPayload.STREAM_CODEC.decode(new RegistryFriendlyByteBuf(encode(payload))));
    }

    @Test
    void payloadRefusesTooManyMembersBadCountsAndLongStrings() {
        PartyMemberMapPosition member = new PartyMemberMapPosition(UUID.randomUUID(), "Bob", 0, "minecraft:overworld", 0, 0, 0);
        // The 65-member limit is already enforced when the payload is built.
        assertThrows(IllegalArgumentException.class, () -> new PartyPositionsPayload(Collections.nCopies(65, member)));
        // A negative count or one above 64 is refused on decoding before any member is read.
        for (int count : new int[] {-1, 65}) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            buffer.writeVarInt(count);
            assertThrows(IllegalArgumentException.class, () -> PartyPositionsPayload.STREAM_CODEC.decode(buffer));
        }
        RegistryFriendlyByteBuf longName = new RegistryFriendlyByteBuf();
        longName.writeVarInt(1);
        longName.writeUUID(member.playerId());
        // Written with a limit of 100 so the buffer accepts it; the decoder refuses the 65
        // characters because its name limit is 64.
        longName.writeUtf("n".repeat(65), 100);
        assertThrows(IllegalArgumentException.class, () -> PartyPositionsPayload.STREAM_CODEC.decode(longName));
        // 129 characters, one above the accepted 128, so encoding throws.
        PartyMemberMapPosition longDimension = new PartyMemberMapPosition(member.playerId(), "Bob", 0, "d".repeat(129), 0, 0, 0);
        assertThrows(IllegalArgumentException.class, () -> encode(new PartyPositionsPayload(List.of(longDimension))));
    }

    private static byte[] encode(PartyPositionsPayload payload) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        PartyPositionsPayload.STREAM_CODEC.encode(buffer, payload);
        return buffer.toByteArray();
    }
}
