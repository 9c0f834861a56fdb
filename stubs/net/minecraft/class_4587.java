// Stand-in for Minecraft's MatrixStack (intermediary class_4587): a stack of 2D translate and uniform scale.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {

    /**
     * Each entry is {translateX, translateY, scale}.
     */
    private final Deque<float[]> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new float[]{0, 0, 1});
    }

    public void method_22903() {
        stack.push(stack.peek().clone());
    }

    public void method_22909() {
        stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        float[] top = stack.peek();
        top[0] += x * top[2];
        top[1] += y * top[2];
    }

    public void method_22905(float x, float y, float z) {
        stack.peek()[2] *= x;
    }

    /**
     * Where a point lands on screen, and the scale it is drawn at: {x, y, scale}.
     */
    public float[] screenPoint(float x, float y) {
        float[] top = stack.peek();
        return new float[]{top[0] + x * top[2], top[1] + y * top[2], top[2]};
    }

}
