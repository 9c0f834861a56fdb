// Stand-in for Minecraft's DrawContext (intermediary class_332): prints each texture and text draw in screen pixels
// instead of rendering it.
package net.minecraft;

import java.util.Locale;

public class class_332 {

    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
            int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        System.out.println("texture " + texture + " at " + x + "," + y + " size " + width + "x" + height);
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        float[] at = matrices.screenPoint(x, y);
        System.out.println(String.format(Locale.ROOT, "text %s%s at %.2f,%.2f scale %.3f",
            ((class_5250) text).describe(color), shadow ? " shadow" : "", at[0], at[1], at[2]));
    }

}
