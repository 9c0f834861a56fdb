/*
 * On each resource reload, reads every overlay JSON under the overlays folder into minimap frames
 * and each namespace's hud_text.json into HUD text rules, then hands each finished list to
 * FrameRenderer and HudTextRule in a single call. Files are visited in sorted order, so drawing
 * order and rule precedence stay the same from one reload to the next. A file that fails to parse
 * is logged and skipped without stopping the rest.
 */
package com.miteria.xaero_ui_tweaks;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3518;

/**
 * Reads both kinds of tweaks a pack can ship, on every resource reload:
 * <ul>
 *     <li>{@code xaero_ui_tweaks/overlays/*.json} carries decorative minimap frame artwork,
 *         drawn through {@link FrameRenderer}.</li>
 *     <li>{@code xaero_ui_tweaks/hud_text.json} carries per-ID color and offset rules for HUD
 *         text, kept in {@link HudTextRule}.</li>
 * </ul>
 */
public class TweaksLoader implements SimpleSynchronousResourceReloadListener {

    private static final String FRAMES = "xaero_ui_tweaks/overlays";

    private static final String HUD_TEXT = "xaero_ui_tweaks/hud_text.json";

    @Override
    public class_2960 getFabricId() {
        return new class_2960(XaeroUiTweaks.MOD_ID, "tweaks");
    }

    @Override
    public void method_14491(class_3300 manager) {
        List<MinimapFrame> loaded = new ArrayList<>();
        // Copied into a TreeMap so frames are read, and later drawn, in identifier order rather
        // than in whatever order the manager returns them.
        Map<class_2960, class_3298> frameFiles = new TreeMap<>(manager.method_14488(FRAMES,
            id -> id.method_12832().endsWith(".json")
        ));

        frameFiles.forEach((id, resource) -> {
            try (Reader reader = resource.method_43039()) {
                loaded.add(readFrame(id, class_3518.method_15255(reader)));
            } catch (Exception e) {
                // A broken file drops only that frame; the others still load.
                XaeroUiTweaks.LOGGER.warn("Skipping minimap overlay {}", id, e);
            }
        });
        // Replaces the whole list, so frames from a previous reload vanish even when nothing loads
        // this time.
        FrameRenderer.setFrames(loaded);

        List<HudTextRule> rules = new ArrayList<>();

        // Namespaces are sorted because HudTextRule.find returns the first rule listing an id: if
        // two namespaces both list id "x", the one that sorts first wins.
        for (String namespace : new TreeSet<>(manager.method_14487())) {
            class_2960 file = new class_2960(namespace, HUD_TEXT);

            manager.method_14486(file).ifPresent(resource -> {
                try (Reader reader = resource.method_43039()) {
                    JsonObject json = class_3518.method_15255(reader);

                    // Rules are added one at a time, so if a later element fails, the rules read
                    // before it from the same file are kept.
                    for (JsonElement element : class_3518.method_15261(json, "rules")) {
                        rules.add(readRule(element.getAsJsonObject()));
                    }
                } catch (Exception e) {
                    XaeroUiTweaks.LOGGER.warn("Skipping minimap text rules {}", file, e);
                }
            });
        }

        HudTextRule.setRules(rules);
    }

    private static MinimapFrame readFrame(class_2960 id, JsonObject json) {
        // a frame with only one side given uses that texture for both sides
        String right = class_3518.method_15253(json, "texture_right", null);
        // texture_left falls back to texture_right's value, so left is null only when both keys
        // are missing.
        String left = class_3518.method_15253(json, "texture_left", right);

        if (left == null) {
            throw new IllegalArgumentException("needs texture_left or texture_right");
        }

        if (right == null) {
            right = left;
        }

        int[] offset = pair(json, "offset");
        List<MinimapFrame.FrameText> texts = new ArrayList<>();

        // A missing texts key yields an empty array, giving a frame with artwork only.
        for (JsonElement element : class_3518.method_15292(json, "texts", new JsonArray())) {
            texts.add(readText(element.getAsJsonObject()));
        }

        return new MinimapFrame(
            id,
            new class_2960(left),
            new class_2960(right),
            class_3518.method_15282(json, "size", 128),
            class_3518.method_15277(json, "scale", 1.0F),
            offset[0],
            offset[1],
            texts
        );
    }

    private static MinimapFrame.FrameText readText(JsonObject json) {
        JsonArray anchor = class_3518.method_15261(json, "anchor");
        TreeMap<Integer, Float> lengths = new TreeMap<>();

        // Keys are character counts written as strings, e.g. {"10": 0.8} stores 10 mapped to 0.8;
        // a key that is not an integer throws and skips the whole frame.
        if (json.has("scale_by_length")) {
            class_3518.method_15296(json, "scale_by_length").entrySet()
                .forEach(entry -> lengths.put(Integer.parseInt(entry.getKey()), entry.getValue().getAsFloat()));
        }

        // Defaults are white text, shadow on, no bold, scale 1, and a reference_size of 0, which
        // turns off resizing by frame size.
        return new MinimapFrame.FrameText(
            new class_2960(class_3518.method_15265(json, "provider")),
            anchor.get(0).getAsFloat(),
            anchor.get(1).getAsFloat(),
            json.has("color") ? color(json, "color") : 0xFFFFFF,
            class_3518.method_15258(json, "bold", false),
            class_3518.method_15258(json, "shadow", true),
            class_3518.method_15277(json, "reference_size", 0),
            class_3518.method_15277(json, "scale", 1),
            lengths
        );
    }

    private static HudTextRule readRule(JsonObject json) {
        Set<String> ids = new HashSet<>();
        class_3518.method_15261(json, "ids").forEach(element -> ids.add(element.getAsString()));

        int[] offset = pair(json, "offset");

        // hasOffset records only whether the key exists, so the personal offset overrides rules
        // whose pack wrote an offset, even [0, 0], and no others.
        return new HudTextRule(
            ids,
            json.has("color") ? color(json, "color") : null,
            json.has("separator_color") ? color(json, "separator_color") : null,
            json.has("offset"),
            offset[0],
            offset[1]
        );
    }

    /**
     * Reads a two-number array such as [3, -2] into {3, -2}; a missing key gives {0, 0} and
     * entries past the second are ignored.
     */
    private static int[] pair(JsonObject json, String name) {
        if (!json.has(name)) {
            return new int[]{0, 0};
        }

        JsonArray pair = class_3518.method_15261(json, name);

        return new int[]{pair.get(0).getAsInt(), pair.get(1).getAsInt()};
    }

    private static int color(JsonObject json, String name) {
        String value = class_3518.method_15265(json, name);

        // Accepts hex with or without a leading '#': "#FF8800" and "FF8800" both give 0xFF8800.
        return Integer.parseInt(value.startsWith("#") ? value.substring(1) : value, 16);
    }

}
