/*
 * Registers the client-side /xaerooverlay command tree, whose branches write into the shared
 * config that FrameRenderer and HudTextRule read each time they draw or compute an offset. Every
 * branch that changes a value goes through change, which edits the live config, saves it and
 * replies with the same status text the bare command prints. Values set here override the pack's
 * frame offset and scale, frame text scale and HUD line offset until a reset clears them.
 */
package com.miteria.xaero_ui_tweaks;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

/**
 * Nudges what this mod draws — the minimap frame, its text and the HUD coordinate lines.
 * Values persist to the user's config file.
 */
public final class XaeroOverlayCommands {

    private XaeroOverlayCommands() {
    }

    /**
     * Only hooks the registration event; the tree itself is built whenever Fabric fires that
     * event.
     */
    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommandManager
            .literal("xaerooverlay")
            .executes(ctx -> {
                // The bare command changes nothing and only reports the current values and the
                // last drawn frame.
                ctx.getSource().sendFeedback(FrameRenderer.status());

                return 1;
            })
            .then(ClientCommandManager.literal("overlay")
                .then(ClientCommandManager.literal("scale")
                    .then(ClientCommandManager.argument("value", FloatArgumentType.floatArg(0.05F))
                        .executes(ctx -> change(ctx, config -> config.frame_scale = FloatArgumentType.getFloat(ctx, "value")))
                    )
                )
                .then(ClientCommandManager.argument("x", IntegerArgumentType.integer())
                    .then(ClientCommandManager.argument("y", IntegerArgumentType.integer())
                        .executes(ctx -> change(ctx, config -> {
                            // Both offsets are replaced together; leaving out the scale keeps any
                            // earlier frame_scale in place.
                            config.frame_offset_x = IntegerArgumentType.getInteger(ctx, "x");
                            config.frame_offset_y = IntegerArgumentType.getInteger(ctx, "y");
                        }))
                        .then(ClientCommandManager.argument("scale", FloatArgumentType.floatArg(0.05F))
                            .executes(ctx -> change(ctx, config -> {
                                config.frame_offset_x = IntegerArgumentType.getInteger(ctx, "x");
                                config.frame_offset_y = IntegerArgumentType.getInteger(ctx, "y");
                                config.frame_scale = FloatArgumentType.getFloat(ctx, "scale");
                            }))
                        )
                    )
                )
            )
            .then(ClientCommandManager.literal("text")
                .then(ClientCommandManager.literal("scale")
                    .then(ClientCommandManager.argument("value", FloatArgumentType.floatArg(0.05F))
                        .executes(ctx -> change(ctx, config -> config.frame_text_scale = FloatArgumentType.getFloat(ctx, "value")))
                    )
                )
                .then(ClientCommandManager.argument("x", IntegerArgumentType.integer())
                    .then(ClientCommandManager.argument("y", IntegerArgumentType.integer())
                        .executes(ctx -> change(ctx, config -> {
                            // These are texels: draw multiplies them by the frame's screen pixels
                            // per texel, so with a 128-unit texture drawn at 64 px, a nudge of 4
                            // moves the text 2 px.
                            config.frame_text_offset_x = IntegerArgumentType.getInteger(ctx, "x");
                            config.frame_text_offset_y = IntegerArgumentType.getInteger(ctx, "y");
                        }))
                        .then(ClientCommandManager.argument("scale", FloatArgumentType.floatArg(0.05F))
                            .executes(ctx -> change(ctx, config -> {
                                config.frame_text_offset_x = IntegerArgumentType.getInteger(ctx, "x");
                                config.frame_text_offset_y = IntegerArgumentType.getInteger(ctx, "y");
                                config.frame_text_scale = FloatArgumentType.getFloat(ctx, "scale");
                            }))
                        )
                    )
                )
            )
            .then(ClientCommandManager.literal("coords")
                .then(ClientCommandManager.argument("x", IntegerArgumentType.integer())
                    .then(ClientCommandManager.argument("y", IntegerArgumentType.integer())
                        .executes(ctx -> change(ctx, config -> {
                            // These only move lines whose rule set its own offset, because
                            // HudTextRule.x and y check hasOffset; other rules keep their zero
                            // offset.
                            config.hud_text_offset_x = IntegerArgumentType.getInteger(ctx, "x");
                            config.hud_text_offset_y = IntegerArgumentType.getInteger(ctx, "y");
                        }))
                    )
                )
            )
            .then(ClientCommandManager.literal("reset")
                .executes(ctx -> change(ctx, config -> {
                    // Plain reset clears all three groups; the subcommands below clear one group
                    // each.
                    config.resetFrame();
                    config.resetFrameText();
                    config.resetHudText();
                }))
                .then(ClientCommandManager.literal("overlay")
                    .executes(ctx -> change(ctx, XaeroUiTweaksConfig::resetFrame))
                )
                .then(ClientCommandManager.literal("text")
                    .executes(ctx -> change(ctx, XaeroUiTweaksConfig::resetFrameText))
                )
                .then(ClientCommandManager.literal("coords")
                    .executes(ctx -> change(ctx, XaeroUiTweaksConfig::resetHudText))
                )
            )
        ));
    }

    /**
     * Runs action on the config that get returns, writes it to disk, then echoes status; returning
     * 1 tells Brigadier the command succeeded.
     */
    private static int change(CommandContext<FabricClientCommandSource> ctx, Consumer<XaeroUiTweaksConfig> action) {
        action.accept(XaeroUiTweaksConfig.get());
        XaeroUiTweaksConfig.save();
        ctx.getSource().sendFeedback(FrameRenderer.status());

        return 1;
    }

}
