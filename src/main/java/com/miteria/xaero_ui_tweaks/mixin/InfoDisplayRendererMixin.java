/*
 * Shifts and recolors the minimap's info display lines by wrapping calls inside one render pass.
 * Each compile call picks a HudTextRule for the display being compiled. The background and text
 * draws that follow read that rule from shared static fields to offset their position and, for
 * text, to swap the line. The horizontal offset comes from the current rule alone, while the
 * vertical offset builds up across displays in the pass, so each draw depends on its display's
 * compile having run first.
 */
package com.miteria.xaero_ui_tweaks.mixin;

import com.miteria.xaero_ui_tweaks.HudTextRule;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xaero.hud.minimap.Minimap;
import xaero.hud.minimap.info.InfoDisplay;
import xaero.hud.minimap.info.render.InfoDisplayRenderer;
import xaero.hud.minimap.info.render.compile.InfoDisplayCompiler;
import xaero.hud.minimap.module.MinimapSession;

/**
 * Hooks xaero's HUD info display renderer to shift and recolor lines. The
 * rule is looked up per display when its lines are compiled and is applied to
 * that display's background and text; the state is cleared at the start and
 * end of each render call.
 */
@Mixin(InfoDisplayRenderer.class)
public class InfoDisplayRendererMixin {

    @Unique
    private static final String xaero_ui_tweaks$RENDER = "render(Lnet/minecraft/client/gui/DrawContext;Lxaero/hud/minimap/module/MinimapSession;Lxaero/hud/minimap/Minimap;IILnet/minecraft/util/math/BlockPos;IIFLnet/minecraft/client/render/VertexConsumerProvider$Immediate;)V";

    /**
     * Rule of the display compiled most recently; null makes draws keep their x and their text,
     * though they still get any vertical shift built up so far.
     */
    @Unique
    private static HudTextRule xaero_ui_tweaks$rule;

    /**
     * Whether the current rule's y has already been added to the running vertical shift; it is
     * reset on each compile so that each display adds its y once.
     */
    @Unique
    private static boolean xaero_ui_tweaks$shifted;

    /**
     * Running vertical shift for the pass, reset only by forget. With display A at y=4 and then
     * display B at y=3, A draws at +4 and B at +7, and a later display with no rule still draws at
     * +7.
     */
    @Unique
    private static int xaero_ui_tweaks$shiftY;

    @Inject(
        method = "render(Lnet/minecraft/class_332;Lxaero/hud/minimap/module/MinimapSession;Lxaero/hud/minimap/Minimap;IILnet/minecraft/class_2338;IIFLnet/minecraft/class_4597$class_4598;)V",
        at = @At("HEAD")
    )
    private void xaero_ui_tweaks$startLines(class_332 drawContext, MinimapSession session, Minimap minimap,
            int dw, int dh, class_2338 playerBlockPosition, int scaledMouseX, int scaledMouseY, float partialTicks,
            class_4597.class_4598 vanillaBufferSource, CallbackInfo ci) {
        // Clearing at the start keeps state left by a pass that never reached its return from
        // carrying into this one.
        xaero_ui_tweaks$forget();
    }

    @Inject(
        method = "render(Lnet/minecraft/class_332;Lxaero/hud/minimap/module/MinimapSession;Lxaero/hud/minimap/Minimap;IILnet/minecraft/class_2338;IIFLnet/minecraft/class_4597$class_4598;)V",
        at = @At("RETURN")
    )
    private void xaero_ui_tweaks$endLines(class_332 drawContext, MinimapSession session, Minimap minimap,
            int dw, int dh, class_2338 playerBlockPosition, int scaledMouseX, int scaledMouseY, float partialTicks,
            class_4597.class_4598 vanillaBufferSource, CallbackInfo ci) {
        // Clearing at the end keeps any later caller of the draw helpers from seeing this pass's
        // rule.
        xaero_ui_tweaks$forget();
    }

    @WrapOperation(
        method = "render(Lnet/minecraft/class_332;Lxaero/hud/minimap/module/MinimapSession;Lxaero/hud/minimap/Minimap;IILnet/minecraft/class_2338;IIFLnet/minecraft/class_4597$class_4598;)V",
        at = @At(
            value = "INVOKE",
            target = "Lxaero/hud/minimap/info/render/compile/InfoDisplayCompiler;compile(Lxaero/hud/minimap/info/InfoDisplay;Lxaero/hud/minimap/module/MinimapSession;ILnet/minecraft/class_2338;)Ljava/util/List;"
        )
    )
    private List<class_2561> xaero_ui_tweaks$pickRule(InfoDisplayCompiler compiler, InfoDisplay<?> display,
            MinimapSession session, int maxTextWidth, class_2338 playerBlockPosition,
            Operation<List<class_2561>> original) {
        xaero_ui_tweaks$rule = HudTextRule.find(display.getId());
        // Cleared after the rule is set, so the first draw for this display adds its y.
        xaero_ui_tweaks$shifted = false;
        // Arguments pass through unchanged; recoloring is done per line at draw time, not on the
        // compiled list.
        return original.call(compiler, display, session, maxTextWidth, playerBlockPosition);
    }

    @WrapOperation(
        method = "render(Lnet/minecraft/class_332;Lxaero/hud/minimap/module/MinimapSession;Lxaero/hud/minimap/Minimap;IILnet/minecraft/class_2338;IIFLnet/minecraft/class_4597$class_4598;)V",
        at = @At(
            value = "INVOKE",
            target = "Lxaero/hud/render/util/RenderBufferUtil;addColoredRect(Lorg/joml/Matrix4f;Lnet/minecraft/class_4588;FFIII)V"
        )
    )
    private void xaero_ui_tweaks$moveBackground(Matrix4f duplicatedModelpose, class_4588 backgroundBuilder,
            float left, float top, int width, int height, int backgroundColor, Operation<Void> original) {
        // If the background is drawn before the text, this call is the one that adds the display's
        // y, and the text then reuses the same total.
        original.call(duplicatedModelpose, backgroundBuilder, left + xaero_ui_tweaks$shiftX(),
            top + xaero_ui_tweaks$shiftY(), width, height, backgroundColor);
    }

    @WrapOperation(
        method = "render(Lnet/minecraft/class_332;Lxaero/hud/minimap/module/MinimapSession;Lxaero/hud/minimap/Minimap;IILnet/minecraft/class_2338;IIFLnet/minecraft/class_4597$class_4598;)V",
        at = @At(
            value = "INVOKE",
            target = "Lxaero/common/misc/Misc;drawNormalText(Lnet/minecraft/class_4587;Lnet/minecraft/class_2561;FFIZLnet/minecraft/class_4597$class_4598;)V"
        )
    )
    private void xaero_ui_tweaks$restyleLine(class_4587 matrixStack, class_2561 text, float x, float y, int color,
            boolean shadow, class_4597.class_4598 immediate, Operation<Void> original) {
        // The color argument is passed on unchanged; only the component itself is replaced.
        class_2561 line = xaero_ui_tweaks$rule == null ? text : xaero_ui_tweaks$rule.recolor(text);
        // The same offsets as the background keep the text aligned inside its shifted box.
        original.call(matrixStack, line, x + xaero_ui_tweaks$shiftX(), y + xaero_ui_tweaks$shiftY(), color, shadow,
            immediate);
    }

    @Unique
    private static void xaero_ui_tweaks$forget() {
        xaero_ui_tweaks$rule = null;
        xaero_ui_tweaks$shifted = false;
        xaero_ui_tweaks$shiftY = 0;
    }

    @Unique
    private static float xaero_ui_tweaks$shiftX() {
        // Not accumulated: a display with x=5 after one with x=2 draws at +5.
        return xaero_ui_tweaks$rule == null ? 0 : xaero_ui_tweaks$rule.x();
    }

    /** The accumulated vertical shift; the current display's rule is added once, by whichever draw asks first. */
    @Unique
    private static int xaero_ui_tweaks$shiftY() {
        // Whichever draw asks first adds the y, so later draws for the same display return the
        // same total.
        if (xaero_ui_tweaks$rule != null && !xaero_ui_tweaks$shifted) {
            xaero_ui_tweaks$shiftY += xaero_ui_tweaks$rule.y();
            xaero_ui_tweaks$shifted = true;
        }
        return xaero_ui_tweaks$shiftY;
    }
}
