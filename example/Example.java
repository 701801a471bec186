// The example: plays the hosts' part with the stand-ins in stubs/ (Fabric Loader, a Minecraft server and client, the party
// mod, Xaero's World Map) and prints what the mod computes. Run it with the README's start command.
import dev.garnevel.api.v1.client.GarneVelClientApi;
import dev.garnevel.api.v1.server.GarneVelServerApi;
import dev.garnevel.xaerosworldmap.client.PartyMapClientState;
import dev.garnevel.xaerosworldmap.network.PartyMemberMapPosition;
import dev.garnevel.xaerosworldmap.network.PartyPositionsPayload;
import dev.garnevel.xaerosworldmap.settings.MapMarkerMode;
import dev.garnevel.xaerosworldmap.settings.MapSettingDefinitions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fabricmc.loader.Loader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import xaero.lib.client.graphics.XaeroBufferProvider;
import xaero.map.WorldMap;
import xaero.map.element.MapElementGraphics;
import xaero.map.element.render.ElementRenderInfo;
import xaero.map.graphics.renderer.multitexture.MultiTextureRenderTypeRendererProvider;
import xaero.map.radar.tracker.PlayerTrackerMapElement;
import xaero.map.radar.tracker.PlayerTrackerMapElementRenderer;

public final class Example {
    /**
     * The one client instance; playAs writes its player and level, and the client API treats that
     * player as the local player for every read and request.
     */
    private static final Minecraft CLIENT = Minecraft.getInstance();
    /**
     * A single server for the whole run; join places players on its list, and tick drives its
     * tickServer.
     */
    private static final MinecraftServer SERVER = new MinecraftServer();
    private static final Level OVERWORLD = new Level(Level.OVERWORLD);
    /**
     * Filled by join so that payload entries and tracked elements, which carry only ids, can be
     * printed with the player's name.
     */
    private static final Map<UUID, String> NAMES = new HashMap<>();

    public static void main(String[] arguments) throws Exception {
        // Has to run before any party or settings call, because it loads the mod that registers
        // the settings, the payload type and the settings pages used below.
        Loader.launch();
        ServerPlayer alice = join("Alice", OVERWORLD, 10, 64, -20);
        // Bob gets a separate Nether level, so his payload entry carries the dimension id
        // minecraft:the_nether instead of the overworld.
        ServerPlayer bob = join("Bob", new Level(Level.NETHER), 1.5, 70, 2.5);
        ServerPlayer carol = join("Carol", OVERWORLD, -300, 80, 45);
        // Dave never joins the party, so every send gives him an empty list and his marker stays
        // Xaero's own.
        ServerPlayer dave = join("Dave", OVERWORLD, 0, 64, 0);
        // Colours are ARGB with an opaque alpha byte; the creator becomes the leader, which later
        // lets Alice change the party setting.
        UUID party = GarneVelServerApi.createParty(alice.getUUID(), "Alice", 0xFFE04040);
        GarneVelServerApi.joinParty(party, bob.getUUID(), "Bob", 0xFF40A0E0);
        GarneVelServerApi.joinParty(party, carol.getUUID(), "Carol", 0xFF60D060);
        System.out.println("Party: Alice (leader), Bob (in the Nether), Carol; Dave is in no party.");
        // From here on, client reads and settings requests act for Alice until playAs switches the
        // player.
        playAs(alice);

        // Ten ticks are one send; ServerSharingTest shows that nine ticks leave nothing sent.
        tick();
        System.out.println("\nWhat the server sent each player:");
        for (ServerPlayer player : SERVER.getPlayerList().getPlayers()) {
            // lastSent throws when a player has received nothing yet, so this loop has to come
            // after tick.
            System.out.println("  " + NAMES.get(player.getUUID()) + " <- " + lastSent(player));
        }
        // Holds the positions the server sent Alice, which are her online party mates.
        System.out.println("Alice's client state: " + members(PartyMapClientState.members()));
        System.out.println("\nXaero's map lists, through the registered tracker:");
        WorldMap.playerTrackerSystemManager.trackedElements()
                .forEach(element -> System.out.println("  " + NAMES.get(element.getPlayerId()) + ": " + element));

        System.out.println("\nWhat the marker renderer draws:");
        // Fetched once, before the mode loop, so the same element is rendered under each mode
        // while the loop reprints the size of the tracked list.
        PlayerTrackerMapElement<?> bobMarker = WorldMap.playerTrackerSystemManager.trackedElements().get(0);
        for (MapMarkerMode mode : MapMarkerMode.values()) {
            // The setting stores the mode's id; under HIDDEN the tracked list is empty, as
            // ClientJobsTest checks.
            GarneVelClientApi.requestPersonalSetting(MapSettingDefinitions.MARKER_MODE, mode.id());
            System.out.println("  " + mode + ": Xaero lists " + WorldMap.playerTrackerSystemManager.trackedElements().size() + " markers");
            // hovered is true, so in head mode the drawing also includes the name label.
            render(mode + ", Bob hovered", bobMarker, true);
        }
        // Not a party mate, so the renderer draws Xaero's own marker for this element, as
        // MarkerRendererTest shows.
        render("a player in no party", new PlayerTrackerMapElement<>("Dave", dave.getUUID(), 0, 64, 0, Level.OVERWORLD), false);

        // An empty screen stands in for the party menu; the settings pages get it as their parent
        // and return to it on Back.
        Screen partyMenu = new Screen(Component.translatable("party.menu")) {
        };
        GarneVelClientApi.openSettingsPage("better_party_x_xaeros_world_map:personal", partyMenu);
        show("Alice opens the personal page");
        // Each press moves the mode one step, Head to Dot to Hidden and back to Head, so three
        // presses bring it back to where it started.
        for (int press = 0; press < 3; press++) {
            click("Markers:");
            show("after a click on the mode button");
        }
        click("Back");
        // Checks identity: the page has to hand back the exact parent object it was opened with.
        System.out.println("Back returns to the party menu: " + (CLIENT.gui.screen() == partyMenu));

        GarneVelClientApi.openSettingsPage("better_party_x_xaeros_world_map:party", partyMenu);
        show("Alice, the leader, opens the party page");
        // Alice leads the party, so this click turns sharing off; the next send gives every member
        // an empty list.
        click("Share positions:");
        show("after Alice's click");
        tick();
        System.out.println("Next send: Alice's client state " + members(PartyMapClientState.members()) + ", Bob <- " + lastSent(bob));

        // Carol is a plain member, so she may not manage the party setting and her click below is
        // refused.
        playAs(carol);
        GarneVelClientApi.openSettingsPage("better_party_x_xaeros_world_map:party", partyMenu);
        show("Carol, a plain member, opens the party page");
        click("Share positions:");
        System.out.println("Map enabled after Carol's click: " + GarneVelClientApi.partySetting(MapSettingDefinitions.MAP_ENABLED));
        playAs(alice);
        // Accepted because Alice is the leader; the following tick sends positions again.
        GarneVelClientApi.requestPartySetting(MapSettingDefinitions.MAP_ENABLED, true);
        tick();
        System.out.println("\nAlice turns the map back on; Alice's client state: " + members(PartyMapClientState.members()));
        // Disconnecting clears the client state, so an empty list is printed.
        CLIENT.disconnect();
        System.out.println("After disconnecting: " + members(PartyMapClientState.members()));
    }

    private static ServerPlayer join(String name, Level level, double x, double y, double z) {
        // A name-based UUID, so each name maps to the same player id on every run.
        ServerPlayer player = new ServerPlayer(UUID.nameUUIDFromBytes(name.getBytes()), level, x, y, z);
        SERVER.getPlayerList().placeNewPlayer(player);
        NAMES.put(player.getUUID(), name);
        return player;
    }

    private static String lastSent(ServerPlayer player) {
        // Takes the newest payload; an empty list throws IndexOutOfBoundsException and a payload
        // of another type throws ClassCastException.
        return members(((PartyPositionsPayload) player.receivedPayloads.get(player.receivedPayloads.size() - 1)).members());
    }

    private static String members(List<PartyMemberMapPosition> members) {
        // For example, Bob prints as "Bob #FF40A0E0 in minecraft:the_nether at (1.5, 70.0, 2.5)";
        // %08X pads the colour to eight hex digits.
        return members.stream().map(member -> String.format("%s #%08X in %s at (%.1f, %.1f, %.1f)", member.name(),
                member.colorArgb(), member.dimensionId(), member.x(), member.y(), member.z())).collect(Collectors.joining("; ", "[", "]"));
    }

    private static void playAs(ServerPlayer player) {
        // A snapshot of the server player's id, level and coordinates; later moves on the server
        // do not reach it.
        CLIENT.player = new Player(player.getUUID(), player.level(), player.getX(), player.getY(), player.getZ());
        CLIENT.level = player.level();
    }

    private static void tick() {
        for (int tick = 0; tick < 10; tick++) SERVER.tickServer();
    }

    private static void render(String what, PlayerTrackerMapElement<?> element, boolean hovered) {
        MapElementGraphics graphics = new MapElementGraphics();
        // The boolean the renderer returns is printed unchanged; MarkerRendererTest expects false
        // for every mode.
        boolean result = new PlayerTrackerMapElementRenderer().renderElement(element, hovered, 1, 0, 0, 0, new ElementRenderInfo(),
                graphics, new XaeroBufferProvider(), new MultiTextureRenderTypeRendererProvider());
        System.out.println("  " + what + " (returns " + result + "):");
        // Each entry prints as a draw call, for example "fill '16x16' at (-8, -8) #FF40A0E0".
        graphics.drawn.forEach(drawn -> System.out.println("    " + drawn));
    }

    private static GuiGraphicsExtractor draw() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // Renders the current screen into a new recorder, so each call reflects the screen's state
        // at that moment; show and click both read the result.
        CLIENT.gui.screen().extractRenderState(graphics, 0, 0, 0);
        return graphics;
    }

    private static void show(String what) {
        System.out.println("\n" + what + ":");
        // Only text entries are printed; fills and other draws are left out.
        draw().drawn.stream().filter(drawn -> drawn.kind().equals("text")).forEach(drawn -> System.out.println("  " + drawn));
    }

    private static void click(String label) {
        // Takes the first drawn entry whose text starts with the label and throws when none
        // matches, for example when the screen is not the expected page.
        Drawn text = draw().drawn.stream().filter(drawn -> drawn.text().startsWith(label)).findFirst().orElseThrow();
        System.out.println("> click on '" + text.text() + "'");
        // Clicks one pixel inside the text's top-left corner with button 0, so the click lands on
        // the widget that drew that text.
        CLIENT.gui.screen().mouseClicked(new MouseButtonEvent(text.x() + 1, text.y() + 1, 0), false);
    }
}
