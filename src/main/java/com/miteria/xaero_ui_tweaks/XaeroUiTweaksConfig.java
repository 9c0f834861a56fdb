/*
 * Holds the user's overrides as public fields read by the renderer, HUD rules and commands; a null
 * override means the pack's value is used, while the frame text nudges are plain ints added to the
 * pack's anchors.
 */
package com.miteria.xaero_ui_tweaks;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import elocindev.necronomicon.api.config.v1.NecConfigAPI;
import elocindev.necronomicon.config.NecConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class XaeroUiTweaksConfig {

    /**
     * serializeNulls keeps unset overrides in the saved file as explicit nulls instead of dropping
     * them.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().serializeNulls().create();

    /**
     * Returned by get while INSTANCE is null, so callers never receive null; it starts with every
     * override unset.
     */
    private static final XaeroUiTweaksConfig FALLBACK = new XaeroUiTweaksConfig();

    @NecConfig
    public static XaeroUiTweaksConfig INSTANCE;

    public Integer frame_offset_x;

    public Integer frame_offset_y;

    public Float frame_scale;

    public int frame_text_offset_x = 0;

    public int frame_text_offset_y = 0;

    public Float frame_text_scale;

    public Integer hud_text_offset_x;

    public Integer hud_text_offset_y;

    public static String getFile() {
        return NecConfigAPI.getFile("xaero_ui_tweaks.json5");
    }

    public static void load() {
        NecConfigAPI.registerConfig(XaeroUiTweaksConfig.class);
    }

    public static XaeroUiTweaksConfig get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    public static void save() {
        try {
            // A failed write is only logged, and the in-memory values still apply for this
            // session.
            Files.writeString(Path.of(getFile()), GSON.toJson(get()));
        } catch (IOException e) {
            XaeroUiTweaks.LOGGER.warn("Could not save {}", getFile(), e);
        }
    }

    /**
     * Back to the pack's own frame values.
     */
    public void resetFrame() {
        frame_offset_x = null;
        frame_offset_y = null;
        frame_scale = null;
    }

    /**
     * Back to the pack's text anchors and default scales.
     */
    public void resetFrameText() {
        // Zero rather than null, because these are added to the pack's anchors instead of
        // replacing them.
        frame_text_offset_x = 0;
        frame_text_offset_y = 0;
        frame_text_scale = null;
    }

    /**
     * Back to the pack's own coordinate line offset.
     */
    public void resetHudText() {
        hud_text_offset_x = null;
        hud_text_offset_y = null;
    }

}
