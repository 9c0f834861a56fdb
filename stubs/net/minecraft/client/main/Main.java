// Stand-in for the Minecraft client, the start a user runs through the loader stand-in (net.fabricmc.loader.Knot).
// Its arguments are resource pack folders. After the mod's entrypoints and a first resource reload it reads typed
// lines from standard input and prints every draw:
//   /<command>                                      a chat command, through the registered client commands
//   reload [<pack folder>...]                      reloads resources, with new packs when named
//   provider <namespace:path> <text...>            registers a text provider with a fixed text (another mod's call)
//   display [<id> <text...>]                       sets an info display's line; alone, removes them all
//   frame <x> <y> <size> <screenWidth> [safe] [<sessionWidth>]
//                                                  draws one HUD frame: Xaero's minimap at that box (FBO or safe
//                                                  mode), its info lines under it, then the HUD render callbacks
//   hud                                            draws one HUD frame with the minimap hidden: the callbacks alone
package net.minecraft.client.main;

import com.miteria.xaero_ui_tweaks.XaeroUiTweaksApi;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.Knot;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_332;

import xaero.common.minimap.MinimapProcessor;
import xaero.hud.minimap.Minimap;
import xaero.hud.minimap.info.InfoDisplay;
import xaero.hud.minimap.info.render.InfoDisplayRenderer;

public final class Main {

    private static final CommandDispatcher<FabricClientCommandSource> COMMANDS = new CommandDispatcher<>();

    private static final MinimapProcessor MINIMAP_PROCESSOR = new MinimapProcessor();

    private static final Minimap MINIMAP = new Minimap();

    private static final InfoDisplayRenderer INFO_DISPLAY_RENDERER = new InfoDisplayRenderer();

    private static List<Path> packs = List.of();

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        start(args);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

        for (String line = in.readLine(); line != null; line = in.readLine()) {
            run(line);
        }
    }

    public static void start(String[] packFolders) throws ReflectiveOperationException {
        Knot.initClient();
        ClientCommandRegistrationCallback.EVENT.invoker().register(COMMANDS, null);
        run("reload " + String.join(" ", packFolders));
    }

    public static void run(String line) {
        if (line.startsWith("/")) {
            try {
                COMMANDS.execute(line.substring(1), message -> System.out.println("feedback: " + message.getString()));
            } catch (CommandSyntaxException e) {
                System.out.println("error: " + e.getMessage());
            }

            return;
        }

        String[] words = line.trim().split(" +");
        String rest = words.length > 2 ? line.trim().split(" +", 3)[2] : "";

        switch (words[0]) {
            case "reload" -> {
                if (words.length > 1) {
                    packs = Arrays.stream(words, 1, words.length).map(Path::of).toList();
                }

                ResourceManagerHelper.get(class_3264.field_14188).reload(new class_3300(packs));
                System.out.println("reloaded " + packs);
            }
            case "provider" -> XaeroUiTweaksApi.registerTextProvider(new class_2960(words[1]),
                () -> class_2561.method_43470(rest));
            case "display" -> {
                if (words.length == 1) {
                    MINIMAP.infoDisplays.clear();
                } else {
                    MINIMAP.infoDisplays.removeIf(display -> display.getId().equals(words[1]));
                    MINIMAP.infoDisplays.add(new InfoDisplay<>(words[1], rest));
                }
            }
            case "frame" -> frame(words);
            case "hud" -> HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), 1F);
            default -> System.out.println("unknown line: " + line);
        }
    }

    private static void frame(String[] words) {
        int x = Integer.parseInt(words[1]);
        int y = Integer.parseInt(words[2]);
        int size = Integer.parseInt(words[3]);
        int screenWidth = Integer.parseInt(words[4]);
        boolean safe = Arrays.asList(words).contains("safe");
        String last = words[words.length - 1];

        MINIMAP_PROCESSOR.getMinimapInterface().fbo = !safe;
        MINIMAP_PROCESSOR.minimapSize = size;
        // In safe mode the minimap is drawn on a buffer, so its session width is in buffer pixels of 512.
        MINIMAP_PROCESSOR.getSession().width = words.length > 5 && !last.equals("safe") ? Integer.parseInt(last)
            : safe ? Math.round(size * MINIMAP_PROCESSOR.getMinimapBufferSize(size) / 512F) : size;

        class_332 drawContext = new class_332();
        MINIMAP_PROCESSOR.onRender(drawContext, x, y, screenWidth, screenWidth * 9 / 16, 1.0, size, size, 1F, null);
        INFO_DISPLAY_RENDERER.render(drawContext, MINIMAP_PROCESSOR.getSession(), MINIMAP, x, y + size, null, 0, 0, 1F,
            null);
        HudRenderCallback.EVENT.invoker().onHudRender(drawContext, 1F);
    }

}
