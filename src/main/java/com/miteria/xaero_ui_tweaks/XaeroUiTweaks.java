/*
 * Client entry point: loads the config, registers the reload listener and commands, and draws the
 * frames on each HUD render.
 */
package com.miteria.xaero_ui_tweaks;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_3264;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XaeroUiTweaks implements ClientModInitializer {

    public static final String MOD_ID = "xaero_ui_tweaks";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        // Loaded first so the listener, commands and renderer find the config in place.
        XaeroUiTweaksConfig.load();
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new TweaksLoader());
        XaeroOverlayCommands.register();
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> FrameRenderer.render(drawContext));
    }

}
