// Stand-in for Minecraft's ServerPlayer: a player whose connection keeps each payload the server sent it, as decoded on arrival.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final List<CustomPacketPayload> receivedPayloads = new ArrayList<>();

    public ServerPlayer(UUID uuid, Level level, double x, double y, double z) {
        super(uuid, level, x, y, z);
    }
}
