// Stand-in for Minecraft's Player: a UUID standing at a position in a level.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class Player {
    private final UUID uuid;
    private final Level level;
    private double x;
    private double y;
    private double z;

    public Player(UUID uuid, Level level, double x, double y, double z) {
        this.uuid = uuid;
        this.level = level;
        setPos(x, y, z);
    }

    /**
     * Only stores the coordinates, while Minecraft's Entity.setPos also moves the bounding box.
     */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
