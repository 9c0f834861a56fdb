// Stand-in for Fabric Loader and its Knot launcher: boots the real Mixin and MixinExtras, applies the mixin configs
// that fabric.mod.json names to the classes the game class loader loads, starts the game stand-in and calls the mod's
// "client" entrypoints.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Knot {

    /**
     * Loaded, and passed through Mixin, by the game class loader; everything else comes from the launcher's.
     */
    private static final List<String> GAME_PACKAGES = List.of("net.minecraft.", "xaero.", "com.miteria.",
        "net.fabricmc.api.", "net.fabricmc.fabric.", "com.mojang.", "elocindev.");

    private static ClassLoader gameLoader;

    private static JsonObject mod;

    private Knot() {
    }

    public static void main(String[] args) throws Exception {
        boot().loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /**
     * Boots Mixin, once per JVM, and returns the class loader the game runs in.
     */
    public static synchronized ClassLoader boot() throws Exception {
        if (gameLoader != null) {
            return gameLoader;
        }

        try (Reader reader = new InputStreamReader(Knot.class.getClassLoader().getResourceAsStream("fabric.mod.json"))) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }

        gameLoader = new GameClassLoader(Knot.class.getClassLoader());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        ((KnotMixinService) MixinService.getService()).createTransformer();
        MixinExtrasBootstrap.init();
        mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));

        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        return gameLoader;
    }

    static ClassLoader gameLoader() {
        return gameLoader;
    }

    /**
     * Called by the game once it is up: runs onInitializeClient of each client entrypoint.
     */
    public static void initClient() throws ReflectiveOperationException {
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            Object initializer = gameLoader.loadClass(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
            initializer.getClass().getMethod("onInitializeClient").invoke(initializer);
        }
    }

    private static final class GameClassLoader extends ClassLoader {

        GameClassLoader(ClassLoader parent) {
            super("game", parent);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (GAME_PACKAGES.stream().noneMatch(name::startsWith)) {
                return super.loadClass(name, resolve);
            }

            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);

                if (loaded != null) {
                    return loaded;
                }

                byte[] bytes;

                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (in == null) {
                        throw new ClassNotFoundException(name);
                    }

                    bytes = in.readAllBytes();
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }

                bytes = ((IMixinTransformer) MixinEnvironment.getCurrentEnvironment().getActiveTransformer())
                    .transformClassBytes(name, name, bytes);

                return defineClass(name, bytes, 0, bytes.length);
            }
        }

    }

}
