// Stand-in for Minecraft's TextRenderer (intermediary class_327): a fixed 6-pixel advance per character.
package net.minecraft;

public class class_327 {

    public int method_27525(class_2561 text) {
        return text.getString().length() * 6;
    }

}
