// Stand-in for Xaero's World Map's tracked player marker: the player object and what its reader gave.
package xaero.map.radar.tracker;

import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class PlayerTrackerMapElement<P> {
    private final P player;
    private final UUID playerId;
    private final double x;
    private final double y;
    private final double z;
    private final ResourceKey<Level> dimension;

    public PlayerTrackerMapElement(P player, UUID playerId, double x, double y, double z, ResourceKey<Level> dimension) {
        this.player = player;
        this.playerId = playerId;
        this.x = x;
        this.y = y;
        this.z = z;
        this.dimension = dimension;
    }

    public P getPlayer() {
        return player;
    }

    public UUID getPlayerId() {
        return playerId;
    }

    @Override
    public String toString() {
        return playerId + " at (" + x + ", " + y + ", " + z + ") in " + dimension.identifier();
    }
}
