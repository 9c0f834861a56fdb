// Stand-in for Minecraft's Style (intermediary class_2583): an RGB colour (null to inherit) and bold.
package net.minecraft;

public record class_2583(Integer color, boolean bold) {

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb, bold);
    }

}
