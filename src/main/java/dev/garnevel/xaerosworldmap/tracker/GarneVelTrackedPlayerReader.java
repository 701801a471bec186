/*
 * Answers map queries about a tracked member by reading its fields and parsing its dimension id
 * string into a level dimension key.
 */
package dev.garnevel.xaerosworldmap.tracker;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** Reads identity, position and dimension of tracked party members; dimension keys are cached by id. */
public final class GarneVelTrackedPlayerReader {
    /**
     * Keyed by the dimension id string; each distinct id is parsed once, and entries are never
     * removed.
     */
    private final Map<String, ResourceKey<Level>> dimensionKeyCache = new HashMap<>();

    public UUID getId(TrackedPartyMember player) {
        return player.playerId();
    }

    public double getX(TrackedPartyMember player) {
        return player.x();
    }

    public double getY(TrackedPartyMember player) {
        return player.y();
    }

    public double getZ(TrackedPartyMember player) {
        return player.z();
    }

    public ResourceKey<Level> getDimension(TrackedPartyMember player) {
        // Parses only on a miss: the first member seen in a dimension creates the key, and later
        // members in that dimension reuse it.
        return dimensionKeyCache.computeIfAbsent(player.dimensionId(),
                id -> ResourceKey.create(Registries.DIMENSION, Identifier.parse(id)));
    }
}
