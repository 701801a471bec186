/*
 * Shared drawing helpers for this add-on's screens: ARGB colour constants, translated text,
 * width-limited text with an ellipsis, line-wrapped text and a panel with a gold border.
 */
package dev.garnevel.xaerosworldmap.client.screen;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

final class GarneVelStyle {
    static final int GOLD = 0xFFFFC95B;
    static final int HEADING = 0xFFFFD98A;
    static final int SECTION = 0xFFD3B981;
    static final int BODY = 0xFFB9C3D2;
    static final int MUTED = 0xFF7F8996;
    static final int PANEL = 0xF018202D;

    private GarneVelStyle() {
    }

    static Component text(String key, Object... arguments) {
        return Component.translatable(key, arguments);
    }

    /**
     * Returns the whole string when it fits. Otherwise it cuts the string so that text plus
     * ellipsis fits; for example, with maxWidth 100 and an ellipsis 6 pixels wide, the prefix is
     * cut to at most 94 pixels.
     */
    static String fit(Font font, Component text, int maxWidth) {
        String value = text.getString();
        if (font.width(value) <= maxWidth) {
            return value;
        }
        String ellipsis = "\u2026";
        // Clamped at zero so a maxWidth narrower than the ellipsis never passes a negative width.
        int width = Math.max(0, maxWidth - font.width(ellipsis));
        return font.plainSubstrByWidth(value, width) + ellipsis;
    }

    static int wrappedText(
            GuiGraphicsExtractor graphics,
            Font font,
            Component text,
            int x,
            int y,
            int maxWidth,
            int color,
            boolean shadow) {
        int lineY = y;
        for (FormattedCharSequence line : font.split(text, maxWidth)) {
            graphics.text(font, line, x, lineY, color, shadow);
            // Each wrapped line moves down 11 pixels, and the y returned is just below the last
            // line so callers can stack more content under it.
            lineY += 11;
        }
        return lineY;
    }

    static void frame(GuiGraphicsExtractor graphics, int left, int top, int width, int height, int background) {
        graphics.fill(left, top, left + width, top + height, background);
        // The four 4-pixel gold strips are drawn over the background, so the border lies inside
        // the given width and height.
        graphics.fill(left, top, left + width, top + 4, GOLD);
        graphics.fill(left, top + height - 4, left + width, top + height, GOLD);
        graphics.fill(left, top, left + 4, top + height, GOLD);
        graphics.fill(left + width - 4, top, left + width, top + height, GOLD);
    }
}
