/*
 * Holds one party member's latest name, colour, dimension and coordinates for the tracker; it can
 * be created and refreshed only from position records within this package.
 */
package dev.garnevel.xaerosworldmap.tracker;

import dev.garnevel.xaerosworldmap.network.PartyMemberMapPosition;

import java.util.Objects;
import java.util.UUID;

/**
 * A tracked party member: identity is stable; all live fields update in place.
 */
public final class TrackedPartyMember {
    private final UUID playerId;
    private String name;
    private int colorArgb;
    private String dimensionId;
    private double x;
    private double y;
    private double z;

    TrackedPartyMember(PartyMemberMapPosition member) {
        // The null check runs before the UUID is read, so a null member fails with a named
        // message; update then fills every other field.
        playerId = Objects.requireNonNull(member, "member").playerId();
        update(member);
    }

    void update(PartyMemberMapPosition member) {
        Objects.requireNonNull(member, "member");
        // Guards the fixed identity: an update for another player throws rather than overwriting
        // this member's data.
        if (!playerId.equals(member.playerId())) {
            throw new IllegalArgumentException("Cannot replace the tracked player's UUID");
        }
        this.name = member.name();
        this.colorArgb = member.colorArgb();
        this.dimensionId = member.dimensionId();
        this.x = member.x();
        this.y = member.y();
        this.z = member.z();
    }

    public UUID playerId() {
        return playerId;
    }

    public String name() {
        return name;
    }

    public int colorArgb() {
        return colorArgb;
    }

    public String dimensionId() {
        return dimensionId;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public double z() {
        return z;
    }
}
