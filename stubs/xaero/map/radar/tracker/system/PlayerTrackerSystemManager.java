// Stand-in for Xaero's World Map's tracker system manager: the registered systems, read into map elements as the map does.
package xaero.map.radar.tracker.system;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import xaero.map.radar.tracker.PlayerTrackerMapElement;

public class PlayerTrackerSystemManager {
    private final Map<String, IPlayerTrackerSystem<?>> systems = new LinkedHashMap<>();

    public void register(String id, IPlayerTrackerSystem<?> system) {
        if (systems.putIfAbsent(id, system) != null) throw new IllegalArgumentException("Tracker system " + id + " already exists");
    }

    public List<PlayerTrackerMapElement<?>> trackedElements() {
        List<PlayerTrackerMapElement<?>> elements = new ArrayList<>();
        systems.values().forEach(system -> read(system, elements));
        return elements;
    }

    private static <P> void read(IPlayerTrackerSystem<P> system, List<PlayerTrackerMapElement<?>> elements) {
        ITrackedPlayerReader<P> reader = system.getReader();
        system.getTrackedPlayerIterator().forEachRemaining(player -> elements.add(new PlayerTrackerMapElement<>(
                player, reader.getId(player), reader.getX(player), reader.getY(player), reader.getZ(player), reader.getDimension(player))));
    }
}
