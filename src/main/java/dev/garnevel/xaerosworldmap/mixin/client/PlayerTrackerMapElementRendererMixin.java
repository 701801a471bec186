/*
 * Replaces Xaero's map drawing of tracked players with this mod's own markers, but only for
 * players that are party members. The injection runs before Xaero's renderElement body. It picks
 * the marker style from the client setting and draws a skin head or a colored square, plus a name
 * label when the marker is hovered. It then sets the return value, which cancels Xaero's own
 * drawing. Other elements and any failure fall through to Xaero's normal renderer.
 */
package dev.garnevel.xaerosworldmap.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.garnevel.xaerosworldmap.client.MapClientSettings;
import dev.garnevel.xaerosworldmap.compat.XaeroCompatibility;
import dev.garnevel.xaerosworldmap.settings.MapMarkerMode;
import dev.garnevel.xaerosworldmap.tracker.TrackedPartyMember;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.world.entity.player.PlayerSkin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xaero.lib.client.graphics.XaeroBufferProvider;
import xaero.map.element.MapElementGraphics;
import xaero.map.element.render.ElementRenderInfo;
import xaero.map.graphics.renderer.multitexture.MultiTextureRenderTypeRendererProvider;
import xaero.map.radar.tracker.PlayerTrackerMapElement;

@Pseudo
@Mixin(targets = "xaero.map.radar.tracker.PlayerTrackerMapElementRenderer", remap = false)
abstract class PlayerTrackerMapElementRendererMixin {
	@Inject(
		method = "renderElement(Lxaero/map/radar/tracker/PlayerTrackerMapElement;ZDFDDLxaero/map/element/render/ElementRenderInfo;Lxaero/map/element/MapElementGraphics;Lxaero/lib/client/graphics/XaeroBufferProvider;Lxaero/map/graphics/renderer/multitexture/MultiTextureRenderTypeRendererProvider;)Z",
		at = @At("HEAD"),
		cancellable = true,
		remap = false,
		require = 0
	)
	private void garneVel$renderConfiguredMarker(
		PlayerTrackerMapElement<?> element,
		boolean hovered,
		double optionalScale,
		float partialTick,
		double renderX,
		double renderZ,
		ElementRenderInfo renderInfo,
		MapElementGraphics graphics,
		XaeroBufferProvider bufferProvider,
		MultiTextureRenderTypeRendererProvider multiTextureRenderers,
		CallbackInfoReturnable<Boolean> callback
	) {
		try {
			// Returning without setting a value leaves Xaero to draw non-party players itself.
			if (!(element.getPlayer() instanceof TrackedPartyMember member)) {
				return;
			}
			MapMarkerMode mode = MapClientSettings.markerMode();
			if (mode == MapMarkerMode.HIDDEN) {
				// Hidden mode still cancels Xaero's drawing, so the marker disappears instead of
				// falling back to the default icon.
				callback.setReturnValue(false);
				return;
			}
			Minecraft minecraft = Minecraft.getInstance();
			if (mode == MapMarkerMode.HEAD) {
				renderHead(element, minecraft, graphics, renderX, renderZ);
			} else {
				renderDot(graphics, member, renderX, renderZ);
			}
			if (hovered) {
				renderName(graphics, minecraft.font, member, renderX, renderZ);
			}
			callback.setReturnValue(false);
		} catch (LinkageError | RuntimeException failure) {
			XaeroCompatibility.reportRendererIncompatibility(failure);
		}
	}

	private static void renderHead(
		PlayerTrackerMapElement<?> element,
		Minecraft minecraft,
		MapElementGraphics graphics,
		double renderX,
		double renderZ
	) {
		// Without a connection, or when the player is missing from the tab list, the default skin
		// derived from the player's UUID is used.
		PlayerInfo info = minecraft.getConnection() == null
			? null
			: minecraft.getConnection().getPlayerInfo(element.getPlayerId());
		PlayerSkin skin = info == null ? DefaultPlayerSkin.get(element.getPlayerId()) : info.getSkin();
		PoseStack pose = graphics.pose();
		pose.pushPose();
		// popPose runs in finally so a failed blit does not leave the shared pose stack
		// unbalanced. That failure is caught by the caller, and Xaero's renderer keeps drawing.
		try {
			pose.translate(renderX, renderZ, 0.0D);
			// A 22-by-22 dark backing square is drawn first. Both skin draws then fill the
			// 20-by-20 square inside it, the second on top of the first.
			graphics.fill(-11, -11, 11, 11, 0xD0000000);
			graphics.blit(skin.body().texturePath(), -10, -10, 8, 16, 20, 20, 16, 8, 64, RenderPipelines.GUI_TEXTURED);
			graphics.blit(skin.body().texturePath(), -10, -10, 40, 16, 20, 20, 48, 8, 64, RenderPipelines.GUI_TEXTURED);
		} finally {
			pose.popPose();
		}
	}

	private static void renderDot(
		MapElementGraphics graphics,
		TrackedPartyMember member,
		double renderX,
		double renderZ
	) {
		PoseStack pose = graphics.pose();
		pose.pushPose();
		pose.translate(renderX, renderZ, 0.0D);
		// A 22-by-22 near-opaque dark square forms a 3-pixel border around a 16-by-16 square in
		// the member's color.
		graphics.fill(-11, -11, 11, 11, 0xE6000000);
		graphics.fill(-8, -8, 8, 8, member.colorArgb());
		pose.popPose();
	}

	private static void renderName(
		MapElementGraphics graphics,
		Font font,
		TrackedPartyMember member,
		double renderX,
		double renderZ
	) {
		PoseStack pose = graphics.pose();
		pose.pushPose();
		pose.translate(renderX, renderZ, 0.0D);
		// After doubling the scale, every coordinate below counts twice in map units. The label
		// area from -16 to -6 therefore sits above the 11-unit marker.
		pose.scale(2.0F, 2.0F, 1.0F);
		// For a name 40 pixels wide, halfWidth is 20, so the backing runs from -23 to 24 around
		// the centered text.
		int halfWidth = font.width(member.name()) / 2;
		graphics.fill(-halfWidth - 3, -16, halfWidth + 4, -6, 0xE6000000);
		graphics.drawCenteredString(font, member.name(), 0, -15, 0xFFFFFFFF);
		pose.popPose();
	}
}
