package com.miteria.xaero_ui_tweaks;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.class_2960;

/**
 * One decorative frame a pack asked to draw around the minimap, parsed from
 * {@code xaero_ui_tweaks/overlays/*.json}.
 * <p>
 * Text coordinates are in the pack's own texture units.
 */
public record MinimapFrame(class_2960 id, class_2960 textureLeft, class_2960 textureRight,
                           int textureSize, float scale, int offsetX, int offsetY,
                           List<FrameText> texts) {

    /**
     * One line of text drawn into the frame artwork.
     *
     * @param anchorX       where the line's center sits, in the pack's own texture units.
     * @param anchorY       likewise for y.
     * @param scale         the default text scale.
     * @param referenceSize the frame size, in screen pixels, the values above were authored at;
     *                      when positive, the drawn scale is multiplied by the frame's current
     *                      size over this.
     * @param scaleByLength character-count thresholds, using the scale of the largest threshold
     *                      at or below the drawn text's length.
     */
    public record FrameText(class_2960 provider, float anchorX, float anchorY, int color, boolean bold,
                            boolean shadow, float referenceSize, float scale, TreeMap<Integer, Float> scaleByLength) {

        /**
         * The scale to draw at, preferring the largest threshold at or below {@code length}.
         */
        public float scaleFor(int length) {
            // With {0: 1.0, 6: 0.8, 10: 0.6}, length 8 gives 0.8. An empty map, or a length below
            // every key, falls back to scale.
            Map.Entry<Integer, Float> match = scaleByLength.floorEntry(length);

            return match == null ? scale : match.getValue();
        }

    }

}
