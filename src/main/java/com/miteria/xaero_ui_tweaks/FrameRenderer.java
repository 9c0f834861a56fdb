package com.miteria.xaero_ui_tweaks;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Draws the loaded minimap overlays, using the textures and coordinates from their pack files.
 * <p>
 * The minimap's on-screen box is recorded through
 * {@link #captureMinimapBox(int, int, int, int)}; {@link #render(class_332)} later draws every
 * overlay over that box once.
 */
public final class FrameRenderer {

    private static final float TEXT_HEIGHT = 8;

    private static List<MinimapFrame> frames = List.of();

    private static MinimapBox pending;

    private static String lastDraw;

    private FrameRenderer() {
    }

    static void setFrames(List<MinimapFrame> all) {
        // An immutable snapshot, so a reload swaps the whole list at once and a running render
        // keeps iterating its own list.
        frames = List.copyOf(all);
    }

    /**
     * Records where the minimap is on screen for the next render.
     */
    public static void captureMinimapBox(int x, int y, int size, int screenWidth) {
        if (size <= 0) {
            pending = null;
            return;
        }

        // The frame counts as right-side when the box center is at or past the screen middle, e.g.
        // x 300, size 100, width 640 gives 350 >= 320.
        pending = new MinimapBox(x, y, size, x + size / 2 >= screenWidth / 2);
    }

    /**
     * Draws every loaded overlay over the box recorded since the last render, if any.
     */
    public static void render(class_332 ctx) {
        // The box is consumed here, so each capture is drawn at most once and a render with no
        // fresh capture draws nothing.
        MinimapBox box = pending;
        pending = null;

        if (box == null) {
            return;
        }

        // Frames draw in list order, so a later frame covers an earlier one where they overlap.
        for (MinimapFrame frame : frames) {
            draw(ctx, frame, box);
        }
    }

    private static void draw(class_332 ctx, MinimapFrame frame, MinimapBox box) {
        XaeroUiTweaksConfig config = XaeroUiTweaksConfig.get();

        // Config values override the pack; the 0.05 floor matches the command minimum and also
        // holds for hand-edited files.
        float scale = config.frame_scale != null
            ? Math.max(0.05F, config.frame_scale)
            : frame.scale();
        int offX = config.frame_offset_x != null
            ? config.frame_offset_x
            : frame.offsetX();
        int offY = config.frame_offset_y != null
            ? config.frame_offset_y
            : frame.offsetY();

        // The scaled frame stays centered on the minimap, e.g. size 100 at scale 1.2 gives 120 and
        // moves x and y back by 10. An odd difference is halved toward zero.
        int size = Math.max(1, Math.round(box.size() * scale));
        int x = box.x() - (size - box.size()) / 2 + offX;
        int y = box.y() - (size - box.size()) / 2 + offY;
        int texSize = frame.textureSize();

        class_2960 texture = box.rightSide() ? frame.textureRight() : frame.textureLeft();
        ctx.method_25293(texture, x, y, size, size,
            0.0F, 0.0F, texSize, texSize, texSize, texSize
        );
        // Only the last frame drawn is kept, for status().
        lastDraw = frame.id() + " at " + x + "," + y + " size " + size + " on the "
            + (box.rightSide() ? "right" : "left")
            + " (minimap at " + box.x() + "," + box.y() + " size " + box.size() + ")";

        // anchors arrive in the pack's own texture units; convert to screen pixels on the way
        float unit = size / (float) texSize;
        class_327 font = class_310.method_1551().field_1772;

        for (MinimapFrame.FrameText line : frame.texts()) {
            class_2561 text = XaeroUiTweaksApi.text(line.provider());

            // No registered provider, or a supplier returning null, skips this line.
            if (text == null) {
                continue;
            }

            if (line.bold()) {
                text = text.method_27661().method_27692(class_124.field_1067);
            }

            // The config scale applies to every line; otherwise the length thresholds pick it,
            // e.g. {0: 1.0, 8: 0.75} gives 0.75 for 10 characters.
            float tScale = config.frame_text_scale != null
                ? Math.max(0.05F, config.frame_text_scale)
                : line.scaleFor(text.getString().length());
            // Float division, e.g. reference 64 at a drawn size of 128 doubles tScale.
            if (line.referenceSize() > 0) {
                tScale *= size / line.referenceSize();
            }

            // The text nudge is in texture units, so it scales with the frame like the anchors do.
            float anchorX = x + (line.anchorX() + config.frame_text_offset_x) * unit;
            float anchorY = y + (line.anchorY() + config.frame_text_offset_y) * unit;
            // Subtracting half the scaled width and half the scaled 8-pixel height centers the
            // line on its anchor.
            float drawX = anchorX - font.method_27525(text) * tScale / 2F;
            float drawY = anchorY - TEXT_HEIGHT * tScale / 2F;

            // Translating before scaling keeps drawX, drawY in unscaled screen pixels; the text
            // itself is then drawn at 0,0.
            ctx.method_51448().method_22903();
            ctx.method_51448().method_46416(drawX, drawY, 0);
            ctx.method_51448().method_22905(tScale, tScale, 1F);
            ctx.method_51439(font, text, 0, 0, line.color(), line.shadow());
            ctx.method_51448().method_22909();
        }
    }

    /**
     * The current numbers and what this mod has drawn, for {@code /xaerooverlay}.
     */
    public static class_2561 status() {
        XaeroUiTweaksConfig config = XaeroUiTweaksConfig.get();
        StringBuilder out = new StringBuilder("Minimap frame: offset ")
            .append(pair(config.frame_offset_x, config.frame_offset_y))
            .append(", scale ").append(orPack(config.frame_scale))
            .append(". Frame text: nudge ").append(config.frame_text_offset_x)
            .append(',').append(config.frame_text_offset_y)
            .append(" texels, scale ").append(orPack(config.frame_text_scale))
            .append(". Info lines: offset ")
            .append(pair(config.hud_text_offset_x, config.hud_text_offset_y))
            .append(". ");

        // An empty frame list is reported before lastDraw, since nothing can be drawn without
        // frames.
        if (frames.isEmpty()) {
            out.append("No overlays are loaded.");
        } else if (lastDraw == null) {
            out.append("The minimap has not been drawn yet.");
        } else {
            out.append("Last drew ").append(lastDraw).append('.');
        }

        out.append(" Use /xaerooverlay overlay <x> <y> [scale], overlay scale <value>,")
            .append(" text <x> <y> [scale], text scale <value>, coords <x> <y> or reset.");

        return class_2561.method_43470(out.toString());
    }

    private static String pair(Integer x, Integer y) {
        return orPack(x) + "," + orPack(y);
    }

    private static String orPack(Object value) {
        return value == null ? "from pack" : value.toString();
    }

    /**
     * A minimap's on-screen box, recorded for the next render.
     *
     * @param rightSide when true, the frame is drawn with its right-side texture.
     */
    private record MinimapBox(int x, int y, int size, boolean rightSide) {

    }

}
