/*
 * Decides whether positions may be shared by passing the party's map-enabled flag through
 * unchanged.
 */
package dev.garnevel.xaerosworldmap.server;

public final class PartyMapVisibilityPolicy {
    private PartyMapVisibilityPolicy() {}

    public static boolean maySharePositions(boolean mapEnabled) {
        return mapEnabled;
    }
}
