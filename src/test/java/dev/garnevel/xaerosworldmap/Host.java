/*
 * Builds one server with Alice and Bob online and a party that Alice leads and Bob joins in the
 * constructor. Field initialisers run in order, so the server exists before online places anyone
 * and Alice exists before the party is created. Its helpers give tests a way to add players, tick,
 * switch the local player and read what a player last received.
 */
package dev.garnevel.xaerosworldmap;

import dev.garnevel.api.v1.server.GarneVelServerApi;
import dev.garnevel.xaerosworldmap.network.PartyMemberMapPosition;
import dev.garnevel.xaerosworldmap.network.PartyPositionsPayload;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Plays the hosts for a test: a server where Alice leads a party that Bob, in the Nether, has joined. */
final class Host {
    /**
     * Shared by the constructor and bobPosition, so the expected entry carries the colour Bob
     * joined with.
     */
    static final int BOB_COLOR = 0xFF40A0E0;

    final MinecraftServer server = new MinecraftServer();
    final ServerPlayer alice = online(Level.OVERWORLD, 10, 64, -20);
    final ServerPlayer bob = online(Level.NETHER, 1.5, 70, 2.5);
    final UUID party = GarneVelServerApi.createParty(alice.getUUID(), "Alice", 0xFFE04040);

    Host() {
        GarneVelServerApi.joinParty(party, bob.getUUID(), "Bob", BOB_COLOR);
    }

    ServerPlayer online(ResourceKey<Level> dimension, double x, double y, double z) {
        // A random id and a separate Level for each player, so every call adds a different player.
        ServerPlayer player = new ServerPlayer(UUID.randomUUID(), new Level(dimension), x, y, z);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** Ten ticks: one positions send. */
    void tick() {
        for (int tick = 0; tick < 10; tick++) server.tickServer();
    }

    static void playAs(ServerPlayer player) {
        // Copies id, level and position at call time; later moves of the server player do not
        // reach the client.
        Minecraft.getInstance().player = new Player(player.getUUID(), player.level(), player.getX(), player.getY(), player.getZ());
        Minecraft.getInstance().level = player.level();
    }

    static List<PartyMemberMapPosition> lastSent(ServerPlayer player) {
        // Throws when the player has received no payload yet.
        return ((PartyPositionsPayload) player.receivedPayloads.get(player.receivedPayloads.size() - 1)).members();
    }

    PartyMemberMapPosition bobPosition() {
        // Built from Bob's current coordinates, so after setPos it matches the position the next
        // send should carry.
        return new PartyMemberMapPosition(bob.getUUID(), "Bob", BOB_COLOR, "minecraft:the_nether", bob.getX(), bob.getY(), bob.getZ());
    }
}
