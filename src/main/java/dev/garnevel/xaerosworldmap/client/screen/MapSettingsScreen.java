/*
 * Settings screen with two pages: the personal page cycles the marker mode, and the party page
 * toggles whether the party map is enabled. The buttons only send requests through the API. Their
 * labels change when refreshFromApi runs, which happens once at the end of init and again whenever
 * the client entry point sees a party or setting change event.
 */
package dev.garnevel.xaerosworldmap.client.screen;

import dev.garnevel.api.v1.client.GarneVelClientApi;
import dev.garnevel.xaerosworldmap.settings.MapMarkerMode;
import dev.garnevel.xaerosworldmap.settings.MapSettingDefinitions;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class MapSettingsScreen extends GarneVelStyledScreen {
    /**
     * Each page's translation key serves both as the screen title and as the heading drawn inside
     * the panel.
     */
    public enum Page {
        PERSONAL("better_party_x_xaeros_world_map.settings.personal.title"),
        PARTY("better_party_x_xaeros_world_map.settings.party.title");

        private final String titleKey;

        Page(String titleKey) {
            this.titleKey = titleKey;
        }
    }

    private static final int WIDTH = 430;
    private static final int HEIGHT = 300;
    private static final int CONTENT_X = 34;
    /**
     * The content spans the panel less 34 pixels on each side: 430 - 68 = 362.
     */
    private static final int CONTENT_WIDTH = WIDTH - CONTENT_X * 2;

    private final Screen parent;
    private final Page page;
    private Button markerModeButton;
    private Button mapEnabledButton;

    public MapSettingsScreen(Screen parent, Page page) {
        super(GarneVelStyle.text(page.titleKey), WIDTH, HEIGHT);
        this.parent = parent;
        this.page = page;
    }

    @Override
    protected void init() {
        int left = uiLeft();
        int top = uiTop();
        // The 20-pixel close button starts at left + 396, so it ends 14 pixels before the panel's
        // right edge.
        addRenderableWidget(Button.builder(
                        GarneVelStyle.text("better_party_x_xaeros_world_map.common.close"),
                        button -> onClose())
                .bounds(left + WIDTH - CONTENT_X, top + 12, 20, 20)
                .build());

        // Only the current page's button is built, so the other field stays null and
        // refreshFromApi skips it.
        if (page == Page.PERSONAL) {
            markerModeButton = addRenderableWidget(Button.builder(
                            markerModeLabel(),
                            button -> cycleMarkerMode())
                    .bounds(left + CONTENT_X, top + 118, CONTENT_WIDTH, 20)
                    .build());
        } else {
            mapEnabledButton = addRenderableWidget(Button.builder(
                            mapEnabledLabel(),
                            button -> toggleMapEnabled())
                    .bounds(left + CONTENT_X, top + 105, CONTENT_WIDTH, 20)
                    .build());
        }

        addRenderableWidget(Button.builder(
                        GarneVelStyle.text("better_party_x_xaeros_world_map.common.back"),
                        button -> onClose())
                .bounds(left + (WIDTH - 170) / 2, top + HEIGHT - 36, 170, 20)
                .build());
        // Sets the party button's active state from the management permission before the first
        // frame; the builders already set the labels.
        refreshFromApi();
    }

    public void refreshFromApi() {
        // The null checks cover the page whose button was never built and any call that arrives
        // before init.
        if (markerModeButton != null) {
            markerModeButton.setMessage(markerModeLabel());
        }
        if (mapEnabledButton != null) {
            // The button is greyed out when the player cannot manage this setting, and
            // toggleMapEnabled checks the same permission again before sending a request.
            mapEnabledButton.active = GarneVelClientApi.canManagePartyAddonSetting(MapSettingDefinitions.MAP_ENABLED);
            mapEnabledButton.setMessage(mapEnabledLabel());
        }
    }

    @Override
    protected void extractGarneVelRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int left = uiLeft();
        int top = uiTop();
        // Order matters: panel and border first, then the texts and divider, and the widgets last
        // so they draw on top.
        GarneVelStyle.frame(graphics, left, top, WIDTH, HEIGHT, GarneVelStyle.PANEL);
        graphics.text(font, GarneVelStyle.fit(font, GarneVelStyle.text(page.titleKey), CONTENT_WIDTH),
                left + CONTENT_X, top + 22, GarneVelStyle.HEADING, true);
        GarneVelStyle.wrappedText(graphics, font, statusText(), left + CONTENT_X, top + 44,
                CONTENT_WIDTH, GarneVelStyle.BODY, true);
        graphics.fill(left + 24, top + 72, left + WIDTH - 24, top + 74, 0xFF76592F);

        if (page == Page.PERSONAL) {
            graphics.text(font, GarneVelStyle.text("better_party_x_xaeros_world_map.settings.personal.section"),
                    left + CONTENT_X, top + 86, GarneVelStyle.SECTION, true);
            // Placed at y 150, just below the marker button, which spans y 118 to 138.
            GarneVelStyle.wrappedText(graphics, font,
                    GarneVelStyle.text("better_party_x_xaeros_world_map.settings.personal.description"),
                    left + CONTENT_X, top + 150, CONTENT_WIDTH, GarneVelStyle.MUTED, true);
        } else {
            graphics.text(font, GarneVelStyle.text("better_party_x_xaeros_world_map.settings.party.visibility.section"),
                    left + CONTENT_X, top + 83, GarneVelStyle.SECTION, true);
        }
        extractStyledChildren(graphics, mouseX, mouseY, partialTick);
    }

    private void cycleMarkerMode() {
        // Reads the stored id fresh and requests the next mode without changing anything locally,
        // so the label updates only when refreshFromApi runs after the change event.
        MapMarkerMode current = MapMarkerMode.fromId(
                GarneVelClientApi.personalSetting(MapSettingDefinitions.MARKER_MODE));
        GarneVelClientApi.requestPersonalSetting(MapSettingDefinitions.MARKER_MODE, current.next().id());
    }

    private void toggleMapEnabled() {
        if (!GarneVelClientApi.canManagePartyAddonSetting(MapSettingDefinitions.MAP_ENABLED)) {
            return;
        }
        // Requests the opposite of the value the API currently reports; the screen shows the
        // change only after refreshFromApi.
        GarneVelClientApi.requestPartySetting(
                MapSettingDefinitions.MAP_ENABLED,
                !GarneVelClientApi.partySetting(MapSettingDefinitions.MAP_ENABLED));
    }

    private Component statusText() {
        if (GarneVelClientApi.currentParty().isEmpty()) {
            return GarneVelStyle.text("better_party_x_xaeros_world_map.settings.no_party");
        }
        if (page == Page.PERSONAL) {
            // The personal page says whether the party allows the map, while the party page says
            // whether this player may change that setting.
            return GarneVelStyle.text(GarneVelClientApi.partySetting(MapSettingDefinitions.MAP_ENABLED)
                    ? "better_party_x_xaeros_world_map.settings.personal.allowed"
                    : "better_party_x_xaeros_world_map.settings.personal.blocked");
        }
        return GarneVelStyle.text(GarneVelClientApi.canManagePartyAddonSetting(MapSettingDefinitions.MAP_ENABLED)
                ? "better_party_x_xaeros_world_map.settings.party.admin"
                : "better_party_x_xaeros_world_map.settings.party.read_only");
    }

    private Component markerModeLabel() {
        MapMarkerMode mode = MapMarkerMode.fromId(GarneVelClientApi.personalSetting(MapSettingDefinitions.MARKER_MODE));
        // The lower-cased enum name completes a nested translation key, which becomes the argument
        // of the outer label.
        return GarneVelStyle.text("better_party_x_xaeros_world_map.settings.personal.mode",
                GarneVelStyle.text("better_party_x_xaeros_world_map.settings.personal.mode."
                        + mode.name().toLowerCase()));
    }

    private Component mapEnabledLabel() {
        return GarneVelStyle.text("better_party_x_xaeros_world_map.settings.party.map_enabled",
                yesNo(GarneVelClientApi.partySetting(MapSettingDefinitions.MAP_ENABLED)));
    }

    private static Component yesNo(boolean value) {
        return GarneVelStyle.text(value
                ? "better_party_x_xaeros_world_map.common.yes"
                : "better_party_x_xaeros_world_map.common.no");
    }

    @Override
    public void onClose() {
        // Goes back to the screen that opened this one; both the close button and the back button
        // come through here.
        minecraft.gui.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while this screen is open.
        return false;
    }
}
