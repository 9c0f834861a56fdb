package com.miteria.xaero_ui_tweaks.mixin;

import com.miteria.xaero_ui_tweaks.FrameRenderer;

import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xaero.common.graphics.CustomVertexConsumers;
import xaero.common.minimap.MinimapProcessor;

/**
 * Captures the minimap's on-screen box right before it is rendered, on both
 * the FBO and the safe-mode path, and hands it to {@link FrameRenderer}.
 */
@Mixin(MinimapProcessor.class)
public class MinimapProcessorMixin {

    @Inject(
        method = "onRender(Lnet/minecraft/class_332;IIIIDIIFLxaero/common/graphics/CustomVertexConsumers;)V",
        at = @At(value = "INVOKE",
            target = "Lxaero/common/minimap/render/MinimapFBORenderer;renderMinimap(Lxaero/hud/minimap/module/MinimapSession;Lnet/minecraft/class_332;Lxaero/common/minimap/MinimapProcessor;IIIIDIFLxaero/common/graphics/CustomVertexConsumers;)V")
    )
    private void xaero_ui_tweaks$captureFboBox(class_332 drawContext, int x, int y, int width, int height,
            double scale, int guiScale, int boxSize, float partialTicks, CustomVertexConsumers vertexConsumers,
            CallbackInfo ci) {
        // Both renderers get the same capture, so the box is recorded whichever path draws the
        // minimap this frame.
        xaero_ui_tweaks$captureBox(x, y, width, scale, boxSize);
    }

    @Inject(
        method = "onRender(Lnet/minecraft/class_332;IIIIDIIFLxaero/common/graphics/CustomVertexConsumers;)V",
        at = @At(value = "INVOKE",
            target = "Lxaero/common/minimap/render/MinimapSafeModeRenderer;renderMinimap(Lxaero/hud/minimap/module/MinimapSession;Lnet/minecraft/class_332;Lxaero/common/minimap/MinimapProcessor;IIIIDIFLxaero/common/graphics/CustomVertexConsumers;)V")
    )
    private void xaero_ui_tweaks$captureSafeModeBox(class_332 drawContext, int x, int y, int width, int height,
            double scale, int guiScale, int boxSize, float partialTicks, CustomVertexConsumers vertexConsumers,
            CallbackInfo ci) {
        xaero_ui_tweaks$captureBox(x, y, width, scale, boxSize);
    }

    @Unique
    private void xaero_ui_tweaks$captureBox(int x, int y, int width, double scale, int boxSize) {
        MinimapProcessor self = (MinimapProcessor) (Object) this;
        // Without FBO the map is drawn onto a buffer sized relative to 512, so the size is scaled back.
        float sizeFix = 1.0f;
        if (!self.getMinimapInterface().usingFBO()) {
            // Example: a buffer size of 256 gives sizeFix 0.5, so a mask size of 100 is reported
            // as 200.
            sizeFix = self.getMinimapBufferSize(self.getMinimapSize()) / 512.0f;
        }
        int squareMaskSize = self.getSession().getWidth(scale);
        // A non-positive session width falls back to the boxSize argument as the mask size.
        if (squareMaskSize <= 0)
            squareMaskSize = boxSize;
        // The size is kept at least 1 even when rounding would give 0. The width argument is
        // passed on unscaled.
        FrameRenderer.captureMinimapBox(x, y,
            Math.max(1, Math.round(squareMaskSize / sizeFix)),
            width);
    }
}
