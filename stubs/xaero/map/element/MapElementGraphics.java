// Stand-in for Xaero's World Map's element graphics: records each fill, blit and text in the marker's own units.
package xaero.map.element;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.resources.Identifier;

public class MapElementGraphics {
    public final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn("fill", (x2 - x1) + "x" + (y2 - y1), x1, y1, color));
    }

    /** Draws the texture region u0..u1, v0..v1 of a square texture over width x height pixels. */
    public void blit(Identifier texture, int x, int y, int u0, int v1, int width, int height, int u1, int v0, int textureSize,
            Identifier pipeline) {
        drawn.add(new Drawn("blit", String.format("%s u %d-%d v %d-%d of %d, %dx%d", texture, u0, u1, v0, v1, textureSize, width,
                height), x, y, 0xFFFFFFFF));
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawn.add(new Drawn("text", text, x - font.width(text) / 2, y, color));
    }
}
