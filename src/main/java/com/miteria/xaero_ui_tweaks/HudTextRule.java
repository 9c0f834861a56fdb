package com.miteria.xaero_ui_tweaks;

import java.util.List;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * A rule for HUD text lines, read from {@code xaero_ui_tweaks/hud_text.json} in any namespace.
 *
 * @param ids            the text ids the rule applies to.
 * @param color          the text color as RGB, or {@code null} to keep the original colors.
 * @param separatorColor the color given to commas, or {@code null} for no special treatment.
 * @param hasOffset      whether the pack set an offset, which a personal offset may override.
 * @param offsetX        pixel offsets applied to every line drawn under this rule.
 * @param offsetY        likewise for y.
 */
public record HudTextRule(Set<String> ids, Integer color, Integer separatorColor, boolean hasOffset,
                          int offsetX, int offsetY) {

    /**
     * Order is namespace-sorted, then file order, and the first matching rule wins.
     */
    private static List<HudTextRule> rules = List.of();

    static void setRules(List<HudTextRule> all) {
        rules = List.copyOf(all);
    }

    /**
     * @return the rule for a text id, or null if no pack asked for one.
     */
    public static HudTextRule find(String id) {
        for (HudTextRule rule : rules) {
            // If several rules list the same id, only the earliest one applies.
            if (rule.ids.contains(id)) {
                return rule;
            }
        }

        return null;
    }

    /**
     * The horizontal offset to apply, preferring the personal offset over the pack's.
     */
    public int x() {
        Integer override = XaeroUiTweaksConfig.get().hud_text_offset_x;

        // A personal offset only replaces offsets the pack set, e.g. a pack offset of 2,0 with a
        // personal x of 5 gives 5; rules without an offset keep 0,0.
        return hasOffset && override != null ? override : offsetX;
    }

    /**
     * @see #x()
     */
    public int y() {
        Integer override = XaeroUiTweaksConfig.get().hud_text_offset_y;

        return hasOffset && override != null ? override : offsetY;
    }

    /**
     * Applies this rule's colors to a line, or returns it untouched if neither color is set.
     */
    public class_2561 recolor(class_2561 text) {
        String string = text.getString();

        // Returning the original keeps its styling; every other path rebuilds from the plain
        // string and drops it.
        if (string.isEmpty() || (color == null && separatorColor == null)) {
            return text;
        }

        if (separatorColor == null) {
            return colored(string, color);
        }

        // Splits on commas, e.g. "12, 64" gives "12", "," and " 64". Empty pieces between adjacent
        // commas are skipped.
        class_5250 out = class_2561.method_43473();
        int start = 0;

        for (int index = 0; index < string.length(); index++) {
            if (string.charAt(index) != ',') {
                continue;
            }

            if (index > start) {
                out.method_10852(colored(string.substring(start, index), color));
            }

            out.method_10852(colored(",", separatorColor));
            start = index + 1;
        }

        if (start < string.length()) {
            out.method_10852(colored(string.substring(start), color));
        }

        return out;
    }

    private static class_5250 colored(String string, Integer rgb) {
        class_5250 text = class_2561.method_43470(string);

        // A null rgb leaves the piece unstyled, which happens when only separator_color is set.
        return rgb == null ? text : text.method_27694(style -> style.method_36139(rgb));
    }

}
