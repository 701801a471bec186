/*
 * Base for screens laid out at a fixed design size and shrunk to fit the window. Drawing is scaled
 * by one factor, and every mouse coordinate is divided by that same factor before normal Screen
 * handling. Because of this, widgets placed in design units from uiLeft and uiTop line up with the
 * cursor. Subclasses draw in extractGarneVelRenderState and call extractStyledChildren so their
 * widgets are drawn inside the same scaled pose.
 */
package dev.garnevel.xaerosworldmap.client.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

abstract class GarneVelStyledScreen extends Screen {
    private static final int SCREEN_MARGIN = 8;

    private final int designWidth;
    private final int designHeight;

    protected GarneVelStyledScreen(Component title, int designWidth, int designHeight) {
        super(title);
        this.designWidth = designWidth;
        this.designHeight = designHeight;
    }

    /**
     * Uses the smaller of the horizontal and vertical fit after an 8-pixel margin, capped at 1 and
     * floored at 0.35. For example, a 430x300 design in a 308x500 window gives (308-8)/430 ≈ 0.70.
     * Before the screen has a size, the scale is 1.
     */
    protected final float garneVelUiScale() {
        if (width <= 0 || height <= 0) {
            return 1.0F;
        }
        float horizontal = (float) (width - SCREEN_MARGIN) / designWidth;
        float vertical = (float) (height - SCREEN_MARGIN) / designHeight;
        return Math.max(0.35F, Math.min(1.0F, Math.min(horizontal, vertical)));
    }

    protected final int uiCanvasWidth() {
        // The window size expressed in design units; at scale 0.5 a 400-wide window gives an
        // 800-wide canvas.
        return Math.round(width / garneVelUiScale());
    }

    protected final int uiCanvasHeight() {
        return Math.round(height / garneVelUiScale());
    }

    protected final int uiLeft() {
        // Centres the design on the scaled canvas. The result goes negative when the 0.35 floor
        // leaves the canvas smaller than the design.
        return (uiCanvasWidth() - designWidth) / 2;
    }

    protected final int uiTop() {
        return (uiCanvasHeight() - designHeight) / 2;
    }

    @Override
    public final void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        float scale = garneVelUiScale();
        int scaledMouseX = Math.round(mouseX / scale);
        int scaledMouseY = Math.round(mouseY / scale);
        // The push/pop pair keeps the scale limited to this screen's drawing, and the mouse
        // position is already converted to the same scaled units.
        graphics.pose().pushMatrix();
        graphics.pose().scale(scale, scale);
        extractGarneVelRenderState(graphics, scaledMouseX, scaledMouseY, partialTick);
        graphics.pose().popMatrix();
    }

    protected abstract void extractGarneVelRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

    protected final void extractStyledChildren(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public final boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return super.mouseClicked(scaled(event), doubleClick);
    }

    @Override
    public final boolean mouseReleased(MouseButtonEvent event) {
        return super.mouseReleased(scaled(event));
    }

    @Override
    public final boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        float scale = garneVelUiScale();
        // Drag deltas are divided by the scale so dragged widgets follow the cursor, while scroll
        // amounts are not positions and stay unscaled.
        return super.mouseDragged(scaled(event), dragX / scale, dragY / scale);
    }

    @Override
    public final void mouseMoved(double mouseX, double mouseY) {
        float scale = garneVelUiScale();
        super.mouseMoved(mouseX / scale, mouseY / scale);
    }

    @Override
    public final boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        float scale = garneVelUiScale();
        return super.mouseScrolled(mouseX / scale, mouseY / scale, scrollX, scrollY);
    }

    private MouseButtonEvent scaled(MouseButtonEvent event) {
        float scale = garneVelUiScale();
        return new MouseButtonEvent(event.x() / scale, event.y() / scale, event.buttonInfo());
    }
}
