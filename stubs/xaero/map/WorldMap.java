// Stand-in for Xaero's World Map's main class: holds the player tracker system manager.
package xaero.map;

import xaero.map.radar.tracker.system.PlayerTrackerSystemManager;

public class WorldMap {
    public static PlayerTrackerSystemManager playerTrackerSystemManager = new PlayerTrackerSystemManager();
}
