// Stand-in for Xaero's RenderBufferUtil: prints a coloured rectangle instead of buffering it.
package xaero.hud.render.util;

import net.minecraft.class_4588;

import org.joml.Matrix4f;

public final class RenderBufferUtil {

    private RenderBufferUtil() {
    }

    public static void addColoredRect(Matrix4f matrix, class_4588 vertexConsumer, float left, float top, int width,
            int height, int color) {
        System.out.println("background at " + left + "," + top + " size " + width + "x" + height + " color #"
            + Integer.toHexString(color).toUpperCase());
    }

}
