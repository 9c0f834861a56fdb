// Stand-in for Minecraft's MutableText (intermediary class_5250): content, style and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.UnaryOperator;

public final class class_5250 implements class_2561 {

    private final String content;

    private final List<class_2561> siblings = new ArrayList<>();

    private class_2583 style = new class_2583(null, false);

    class_5250(String content) {
        this.content = content;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        style = new class_2583(style.color(), style.bold() || formatting == class_124.field_1067);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(content);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(content);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    /**
     * Each non-empty piece with the colour and bold it is drawn with; siblings inherit what they don't set.
     * The draw stand-ins print this.
     */
    public String describe(int color) {
        StringBuilder out = new StringBuilder();
        describe(out, new class_2583(color, false));
        return out.toString();
    }

    private void describe(StringBuilder out, class_2583 parent) {
        // Bold is a plain flag here, so a bold parent makes every sibling bold; Minecraft's Style
        // keeps bold unset apart from false, and there a sibling set to false is drawn plain.
        class_2583 drawn = new class_2583(style.color() != null ? style.color() : parent.color(),
            style.bold() || parent.bold());

        if (!content.isEmpty()) {
            out.append(out.length() == 0 ? "" : " + ").append('"').append(content).append("\" ")
                .append(String.format(Locale.ROOT, "#%06X", drawn.color())).append(drawn.bold() ? " bold" : "");
        }

        siblings.forEach(sibling -> ((class_5250) sibling).describe(out, drawn));
    }

}
