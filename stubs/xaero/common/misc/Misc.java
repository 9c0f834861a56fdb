// Stand-in for Xaero's Misc: prints a text line instead of drawing it.
package xaero.common.misc;

import net.minecraft.class_2561;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5250;

public final class Misc {

    private Misc() {
    }

    public static void drawNormalText(class_4587 matrices, class_2561 text, float x, float y, int color, boolean shadow,
            class_4597.class_4598 bufferSource) {
        System.out.println("line " + ((class_5250) text).describe(color) + (shadow ? " shadow" : "") + " at " + x + ","
            + y);
    }

}
