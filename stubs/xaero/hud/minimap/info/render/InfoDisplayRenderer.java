// Stand-in for Xaero's InfoDisplayRenderer: each info display's lines, one under the other from the given top left,
// with one background under each display's lines.
package xaero.hud.minimap.info.render;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4597;

import org.joml.Matrix4f;

import xaero.common.misc.Misc;
import xaero.hud.minimap.Minimap;
import xaero.hud.minimap.info.InfoDisplay;
import xaero.hud.minimap.info.render.compile.InfoDisplayCompiler;
import xaero.hud.minimap.module.MinimapSession;
import xaero.hud.render.util.RenderBufferUtil;

/**
 * Stacks each display's compiled lines nine units apart from the top left, with one background per
 * display, as wide as its widest line.
 */
public class InfoDisplayRenderer {

    private static final int LINE_HEIGHT = 9;

    private final InfoDisplayCompiler compiler = new InfoDisplayCompiler();

    public void render(class_332 drawContext, MinimapSession session, Minimap minimap, int left, int top,
            class_2338 playerPos, int mouseX, int mouseY, float partialTicks, class_4597.class_4598 bufferSource) {
        int y = top;

        for (InfoDisplay<?> display : minimap.infoDisplays) {
            List<class_2561> lines = compiler.compile(display, session, session.getWidth(1), playerPos);
            int width = lines.stream().mapToInt(class_310.method_1551().field_1772::method_27525).max().orElse(0);

            RenderBufferUtil.addColoredRect(new Matrix4f(), null, left, y, width, lines.size() * LINE_HEIGHT,
                0x80000000);

            for (class_2561 line : lines) {
                Misc.drawNormalText(drawContext.method_51448(), line, left, y, 0xFFFFFF, true, bufferSource);
                y += LINE_HEIGHT;
            }
        }
    }

}
