/*
 * Marker styles, each with a stable integer id for storing as a setting value.
 */
package dev.garnevel.xaerosworldmap.settings;

public enum MapMarkerMode {
    HEAD(0),
    DOT(1),
    HIDDEN(2);

    private final int id;

    MapMarkerMode(int id) {
        this.id = id;
    }

    public int id() {
        return id;
    }

    public MapMarkerMode next() {
        // Cycles in declaration order, wrapping from HIDDEN back to HEAD.
        return values()[(ordinal() + 1) % values().length];
    }

    public static MapMarkerMode fromId(int id) {
        for (MapMarkerMode mode : values()) {
            if (mode.id == id) return mode;
        }
        // An unknown id such as 7 falls back to HEAD.
        return HEAD;
    }
}
