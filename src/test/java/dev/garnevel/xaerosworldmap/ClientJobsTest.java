/*
 * Exercises the client side against a fresh Host per test: the loader runs once per class, and
 * before each test the window is reset to 854x480 and Alice is made the local player. The
 * assertions read PartyMapClientState, Xaero's tracked list and the texts the open settings screen
 * draws, and clicks go through that same drawn list. Server ticks and server API calls happen
 * between these reads to show how the client follows them.
 */
package dev.garnevel.xaerosworldmap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.garnevel.api.v1.client.GarneVelClientApi;
import dev.garnevel.api.v1.server.GarneVelServerApi;
import dev.garnevel.api.v1.settings.AddonSettingScope;
import dev.garnevel.xaerosworldmap.client.PartyMapClientState;
import dev.garnevel.xaerosworldmap.network.PartyMemberMapPosition;
import dev.garnevel.xaerosworldmap.settings.MapMarkerMode;
import dev.garnevel.xaerosworldmap.settings.MapSettingDefinitions;

import java.util.List;

import net.fabricmc.loader.Loader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xaero.map.WorldMap;
import xaero.map.radar.tracker.PlayerTrackerMapElement;

/** The client jobs, with the mod loaded through the loader stand-in and Alice's party on a stand-in server. */
class ClientJobsTest {
    private static final Minecraft CLIENT = Minecraft.getInstance();
    /**
     * A new parent for each test; the pages must return exactly this object on Back.
     */
    private final Screen parent = new Screen(Component.translatable("party.menu")) {
    };
    /**
     * JUnit creates a new instance for each test method by default, so each test gets its own
     * server, party and players.
     */
    private final Host host = new Host();

    @BeforeAll
    static void load() throws Exception {
        Loader.launch();
    }

    @BeforeEach
    void joinAsAlice() {
        // Reset before each test because aSmallWindowScalesThePanelAndTheClicksOnIt shrinks the
        // window; without this, later tests would draw at its size.
        CLIENT.gui.width = 854;
        CLIENT.gui.height = 480;
        Host.playAs(host.alice);
    }

    @Test
    void receivedPositionsReplaceTheClientStateUntilDisconnect() {
        // The first send gives Alice only Bob's position; she is not listed herself.
        host.tick();
        assertEquals(List.of(host.bobPosition()), PartyMapClientState.members());
        host.bob.setPos(8, 71, 9);
        host.tick();
        // After the second send there is still one entry, so received positions replace the state
        // and are not appended.
        assertEquals(List.of(host.bobPosition()), PartyMapClientState.members());
        CLIENT.disconnect();
        assertEquals(List.of(), PartyMapClientState.members());
    }

    @Test
    void xaeroReadsThePartyMatesThroughTheRegisteredTracker() {
        host.tick();
        List<PlayerTrackerMapElement<?>> tracked = WorldMap.playerTrackerSystemManager.trackedElements();
        // A tracked element's text is its player id, its position and its dimension id.
        assertEquals(List.of(host.bob.getUUID() + " at (1.5, 70.0, 2.5) in minecraft:the_nether"), strings(tracked));
        host.bob.setPos(8, 71, 9);
        host.tick();
        List<PlayerTrackerMapElement<?>> moved = WorldMap.playerTrackerSystemManager.trackedElements();
        assertEquals(List.of(host.bob.getUUID() + " at (8.0, 71.0, 9.0) in minecraft:the_nether"), strings(moved));
        // The tracked element's player object stays the same across sends; only its position is
        // updated.
        assertSame(tracked.get(0).getPlayer(), moved.get(0).getPlayer());

        // A state that holds only the local player's own entry produces no tracked element.
        PartyMapClientState.apply(List.of(new PartyMemberMapPosition(host.alice.getUUID(), "Alice", 0, "minecraft:overworld", 0, 0, 0)));
        assertEquals(List.of(), strings(WorldMap.playerTrackerSystemManager.trackedElements()));
        // Brings Bob's entry back before the mode and switch checks below.
        host.tick();
        GarneVelClientApi.requestPersonalSetting(MapSettingDefinitions.MARKER_MODE, MapMarkerMode.HIDDEN.id());
        assertEquals(List.of(), strings(WorldMap.playerTrackerSystemManager.trackedElements()));
        GarneVelClientApi.requestPersonalSetting(MapSettingDefinitions.MARKER_MODE, MapMarkerMode.HEAD.id());
        assertEquals(1, WorldMap.playerTrackerSystemManager.trackedElements().size());
        // Turning the party's map off empties the tracked list even though the marker mode is
        // HEAD.
        GarneVelClientApi.requestPartySetting(MapSettingDefinitions.MAP_ENABLED, false);
        assertEquals(List.of(), strings(WorldMap.playerTrackerSystemManager.trackedElements()));
    }

    @Test
    void personalPageCyclesTheMarkerModeAndGoesBackToItsParent() {
        GarneVelClientApi.openSettingsPage("better_party_x_xaeros_world_map:personal", parent);
        // The page title, the section heading and the mode button, whose label names the current
        // mode.
        assertTrue(texts().containsAll(List.of("World Map Markers", "Marker style", "Markers: Head")));
        for (String next : List.of("Dot", "Hidden", "Head")) {
            click("Markers:");
            // The message argument names the expected mode when the check fails.
            assertTrue(texts().contains("Markers: " + next), next);
        }
        click("Back");
        assertSame(parent, CLIENT.gui.screen());
    }

    @Test
    void personalStatusTellsWhetherThePartySharesPositions() {
        GarneVelClientApi.openSettingsPage("better_party_x_xaeros_world_map:personal", parent);
        assertTrue(texts().contains("Your party shares positions on the world map."));
        // Set on the server side as the leader; texts() renders again, so the open page shows the
        // new party value at once.
        GarneVelServerApi.requestSetting(host.alice.getUUID(), MapSettingDefinitions.MAP_ENABLED, false, AddonSettingScope.PARTY);
        assertTrue(texts().contains("Your party has turned the world map off."));
        // A freshly placed player belongs to no party, so the same page now reports that.
        Host.playAs(host.online(Level.OVERWORLD, 0, 64, 0));
        assertTrue(texts().contains("You are not in a party."));
    }

    @Test
    void onlyPartyManagersTurnTheMapOff() {
        // Joins after Host has built the party, as a plain member with no manager rights.
        ServerPlayer carol = host.online(Level.OVERWORLD, 5, 64, 5);
        GarneVelServerApi.joinParty(host.party, carol.getUUID(), "Carol", 0xFF60D060);
        Host.playAs(carol);
        GarneVelClientApi.openSettingsPage("better_party_x_xaeros_world_map:party", parent);
        assertTrue(texts().contains("Only the party leader and managers can change this."));
        click("Share positions: On");
        // The refused click leaves the setting at true.
        assertTrue(GarneVelClientApi.partySetting(MapSettingDefinitions.MAP_ENABLED));

        // After this promotion the same click is accepted, as the page text and the next send
        // show.
        GarneVelServerApi.setManager(host.party, carol.getUUID(), true);
        click("Share positions: On");
        assertTrue(texts().contains("Share positions: Off"));
        host.tick();
        // Bob's next payload is an empty list, not a missing payload.
        assertEquals(List.of(), Host.lastSent(host.bob));
    }

    @Test
    void aSmallWindowScalesThePanelAndTheClicksOnIt() {
        CLIENT.gui.width = 330;
        CLIENT.gui.height = 250;
        GarneVelClientApi.openSettingsPage("better_party_x_xaeros_world_map:personal", parent);
        // The first drawn entry gives the panel size, which is 322x225 for a 330x250 window.
        assertEquals("322x225", draw().get(0).text());
        click("Markers: Head");
        // The click position comes from the scaled drawing, so this check shows that clicks are
        // mapped into the scaled panel.
        assertTrue(texts().contains("Markers: Dot"));
    }

    private static List<String> strings(List<PlayerTrackerMapElement<?>> elements) {
        return elements.stream().map(String::valueOf).toList();
    }

    private static List<Drawn> draw() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        CLIENT.gui.screen().extractRenderState(graphics, 0, 0, 0);
        return graphics.drawn;
    }

    private static List<String> texts() {
        return draw().stream().filter(drawn -> drawn.kind().equals("text")).map(Drawn::text).toList();
    }

    private static void click(String label) {
        // A missing label throws and fails the test.
        Drawn text = draw().stream().filter(drawn -> drawn.text().startsWith(label)).findFirst().orElseThrow();
        CLIENT.gui.screen().mouseClicked(new MouseButtonEvent(text.x() + 1, text.y() + 1, 0), false);
    }
}
