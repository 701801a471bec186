/*
 * Renders one tracked party mate under each marker mode and a non-party element, comparing the
 * exact list of draw calls. The party mate comes from Xaero's tracked list after one send, so the
 * mod's tracker and mixin are both involved.
 */
package dev.garnevel.xaerosworldmap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import dev.garnevel.api.v1.client.GarneVelClientApi;
import dev.garnevel.xaerosworldmap.settings.MapMarkerMode;
import dev.garnevel.xaerosworldmap.settings.MapSettingDefinitions;

import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.Loader;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import xaero.lib.client.graphics.XaeroBufferProvider;
import xaero.map.WorldMap;
import xaero.map.element.MapElementGraphics;
import xaero.map.element.render.ElementRenderInfo;
import xaero.map.graphics.renderer.multitexture.MultiTextureRenderTypeRendererProvider;
import xaero.map.radar.tracker.PlayerTrackerMapElement;
import xaero.map.radar.tracker.PlayerTrackerMapElementRenderer;

/** Runs Xaero's renderer stand-in with the mod's mixin applied by the loader stand-in. */
class MarkerRendererTest {
    /**
     * What the renderer draws for a player outside the party: a 10x10 white fill centred on the
     * marker.
     */
    private static final String XAERO_OWN_MARKER = "fill '10x10' at (-5, -5) #FFFFFFFF";

    @BeforeAll
    static void load() throws Exception {
        Loader.launch();
    }

    @Test
    void partyMarkersFollowTheMarkerModeAndOtherPlayersKeepXaerosMarker() {
        Host host = new Host();
        Host.playAs(host.alice);
        host.tick();
        // Alice's only online party mate is Bob, so the first element is his.
        PlayerTrackerMapElement<?> bob = WorldMap.playerTrackerSystemManager.trackedElements().get(0);

        setMode(MapMarkerMode.DOT);
        // A 22x22 dark backing and a 16x16 fill in Bob's colour, each centred: -11 is half of 22
        // and -8 is half of 16.
        assertEquals(List.of("fill '22x22' at (-11, -11) #E6000000", "fill '16x16' at (-8, -8) #FF40A0E0"), render(bob, false));

        setMode(MapMarkerMode.HEAD);
        Identifier skin = DefaultPlayerSkin.get(host.bob.getUUID()).body().texturePath();
        // Head mode, hovered: a backing, two 8x8 regions of the 64-wide skin each drawn at 20x20
        // and centred at -10, then a 25x10 label box above with Bob's name.
        assertEquals(List.of("fill '22x22' at (-11, -11) #D0000000",
                "blit '" + skin + " u 8-16 v 8-16 of 64, 20x20' at (-10, -10) #FFFFFFFF",
                "blit '" + skin + " u 40-48 v 8-16 of 64, 20x20' at (-10, -10) #FFFFFFFF",
                "fill '25x10' at (-12, -16) #E6000000", "text 'Bob' at (-9, -15) #FFFFFFFF"), render(bob, true));

        setMode(MapMarkerMode.HIDDEN);
        // Hidden draws nothing, not even with the marker hovered.
        assertEquals(List.of(), render(bob, true));

        // An id no party knows, so the mixin leaves Xaero's own drawing in place.
        PlayerTrackerMapElement<String> stranger = new PlayerTrackerMapElement<>("stranger", UUID.randomUUID(), 0, 0, 0, Level.OVERWORLD);
        assertEquals(List.of(XAERO_OWN_MARKER), render(stranger, false));
    }

    private static void setMode(MapMarkerMode mode) {
        GarneVelClientApi.requestPersonalSetting(MapSettingDefinitions.MARKER_MODE, mode.id());
    }

    private static List<String> render(PlayerTrackerMapElement<?> element, boolean hovered) {
        MapElementGraphics graphics = new MapElementGraphics();
        // Every render here must return false.
        assertFalse(new PlayerTrackerMapElementRenderer().renderElement(element, hovered, 1, 0, 0, 0, new ElementRenderInfo(), graphics,
                new XaeroBufferProvider(), new MultiTextureRenderTypeRendererProvider()));
        return graphics.drawn.stream().map(String::valueOf).toList();
    }
}
