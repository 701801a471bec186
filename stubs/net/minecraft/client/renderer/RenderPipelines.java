// Stand-in for Minecraft's RenderPipelines: the name of the textured GUI pipeline.
package net.minecraft.client.renderer;

import net.minecraft.resources.Identifier;

public final class RenderPipelines {
    public static final Identifier GUI_TEXTURED = Identifier.parse("pipeline/gui_textured");

    private RenderPipelines() {
    }
}
