// Stand-in for Xaero's Minimap renderers: prints where the minimap is drawn instead of drawing it.
package xaero.common.minimap.render;

import net.minecraft.class_332;

import xaero.common.graphics.CustomVertexConsumers;
import xaero.common.minimap.MinimapProcessor;
import xaero.hud.minimap.module.MinimapSession;

/**
 * Draws nothing: renderMinimap only prints the mode, position, size and screen dimensions.
 */
public abstract class MinimapRenderer {

    private final String mode;

    protected MinimapRenderer(String mode) {
        this.mode = mode;
    }

    public void renderMinimap(MinimapSession session, class_332 drawContext, MinimapProcessor processor, int x, int y,
            int width, int height, double scale, int size, float partialTicks,
            CustomVertexConsumers customVertexConsumers) {
        System.out.println("minimap (" + mode + ") at " + x + "," + y + " size " + size + " on a " + width + "x"
            + height + " screen");
    }

}
