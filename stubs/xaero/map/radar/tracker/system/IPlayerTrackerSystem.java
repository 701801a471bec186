// Stand-in for Xaero's World Map's tracker system interface: the tracked players and their reader.
package xaero.map.radar.tracker.system;

import java.util.Iterator;

public interface IPlayerTrackerSystem<P> {
    ITrackedPlayerReader<P> getReader();

    Iterator<P> getTrackedPlayerIterator();
}
