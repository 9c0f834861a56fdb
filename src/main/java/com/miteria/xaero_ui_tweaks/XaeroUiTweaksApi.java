package com.miteria.xaero_ui_tweaks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

/**
 * How other mods plug live text into minimap frames.
 */
public final class XaeroUiTweaksApi {

    private static final Map<class_2960, Supplier<class_2561>> PROVIDERS = new ConcurrentHashMap<>();

    private XaeroUiTweaksApi() {
    }

    /**
     * Registers a supplier for a provider id referenced by a frame file's {@code texts} entries.
     * Suppliers run every time a frame referencing them is drawn, so they should be cheap.
     */
    public static void registerTextProvider(class_2960 id, Supplier<class_2561> supplier) {
        // A later registration for the same id replaces the earlier one. The concurrent map allows
        // registration from any thread.
        PROVIDERS.put(id, supplier);
    }

    static class_2561 text(class_2960 id) {
        Supplier<class_2561> supplier = PROVIDERS.get(id);

        // Null here makes the renderer skip that text line.
        return supplier == null ? null : supplier.get();
    }

}
