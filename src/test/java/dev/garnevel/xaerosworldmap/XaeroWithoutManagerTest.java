/*
 * Checks that with Xaero's tracker manager set to null the mod still loads, and that registering
 * its player tracker then reports false.
 */
package dev.garnevel.xaerosworldmap;

import static org.junit.jupiter.api.Assertions.assertFalse;

import dev.garnevel.xaerosworldmap.compat.XaeroCompatibility;

import net.fabricmc.loader.Loader;

import org.junit.jupiter.api.Test;

import xaero.map.WorldMap;

class XaeroWithoutManagerTest {
    @Test
    void aXaeroWithoutTheTrackerManagerStillLoadsTheMod() throws Exception {
        WorldMap.playerTrackerSystemManager = null;
        Loader.launch();
        assertFalse(XaeroCompatibility.registerPlayerTracker());
    }
}
