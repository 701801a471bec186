// Stand-in for Xaero's World Map's multi-texture renderer provider; empty, as the project only passes it on.
package xaero.map.graphics.renderer.multitexture;

public class MultiTextureRenderTypeRendererProvider {
}
