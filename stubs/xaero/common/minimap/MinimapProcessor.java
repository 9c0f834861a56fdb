// Stand-in for Xaero's MinimapProcessor: renders the minimap through the FBO or the safe-mode renderer, with the size,
// session width and FBO setting that the game stand-in sets.
package xaero.common.minimap;

import net.minecraft.class_332;

import xaero.common.graphics.CustomVertexConsumers;
import xaero.common.minimap.render.MinimapFBORenderer;
import xaero.common.minimap.render.MinimapSafeModeRenderer;
import xaero.hud.minimap.module.MinimapSession;

public class MinimapProcessor {

    private final MinimapInterface minimapInterface = new MinimapInterface();

    private final MinimapSession session = new MinimapSession();

    private final MinimapFBORenderer fboRenderer = new MinimapFBORenderer();

    private final MinimapSafeModeRenderer safeModeRenderer = new MinimapSafeModeRenderer();

    public int minimapSize = 128;

    public MinimapInterface getMinimapInterface() {
        return minimapInterface;
    }

    public MinimapSession getSession() {
        return session;
    }

    public int getMinimapSize() {
        return minimapSize;
    }

    /**
     * The safe-mode buffer: the power of two at or above the minimap size, at most 512.
     */
    public int getMinimapBufferSize(int size) {
        return Math.min(512, Integer.highestOneBit(Math.max(1, size - 1)) * 2);
    }

    public void onRender(class_332 drawContext, int x, int y, int width, int height, double scale, int size,
            int boxSize, float partialTicks, CustomVertexConsumers customVertexConsumers) {
        if (minimapInterface.usingFBO()) {
            fboRenderer.renderMinimap(session, drawContext, this, x, y, width, height, scale, size, partialTicks,
                customVertexConsumers);
        } else {
            safeModeRenderer.renderMinimap(session, drawContext, this, x, y, width, height, scale, size, partialTicks,
                customVertexConsumers);
        }
    }

}
