// Stand-in for Minecraft's GuiGraphicsExtractor: records each fill and text, at the window position its JOML pose puts it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    public final List<Drawn> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Vector2f size = pose.transformDirection(x2 - x1, y2 - y1, new Vector2f());
        record("fill", String.format("%.0fx%.0f", size.x, size.y), x1, y1, color);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        // The font and shadow flag are ignored and only the call is recorded, where Minecraft
        // draws the text, with a shadow when asked.
        record("text", text, x, y, color);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        text(font, text.text(), x, y, color, shadow);
    }

    private void record(String kind, String text, int x, int y, int color) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        drawn.add(new Drawn(kind, text, at.x, at.y, color));
    }

    /** One drawing call, at its window position. */
    public record Drawn(String kind, String text, float x, float y, int color) {
        @Override
        public String toString() {
            return String.format("%s '%s' at (%.0f, %.0f) #%08X", kind, text, x, y, color);
        }
    }
}
