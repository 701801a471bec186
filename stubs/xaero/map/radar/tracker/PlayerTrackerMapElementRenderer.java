// Stand-in for Xaero's World Map's tracked player marker renderer: draws Xaero's own plain marker.
package xaero.map.radar.tracker;

import com.mojang.blaze3d.vertex.PoseStack;

import xaero.lib.client.graphics.XaeroBufferProvider;
import xaero.map.element.MapElementGraphics;
import xaero.map.element.render.ElementRenderInfo;
import xaero.map.graphics.renderer.multitexture.MultiTextureRenderTypeRendererProvider;

public class PlayerTrackerMapElementRenderer {
    public boolean renderElement(
            PlayerTrackerMapElement<?> element,
            boolean hovered,
            double optionalScale,
            float partialTick,
            double renderX,
            double renderZ,
            ElementRenderInfo renderInfo,
            MapElementGraphics graphics,
            XaeroBufferProvider bufferProvider,
            MultiTextureRenderTypeRendererProvider multiTextureRenderers) {
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(renderX, renderZ, 0.0D);
        // Draws a 10x10 white square, where Xaero's renderer draws the tracked player's head.
        graphics.fill(-5, -5, 5, 5, 0xFFFFFFFF);
        pose.popPose();
        return false;
    }
}
