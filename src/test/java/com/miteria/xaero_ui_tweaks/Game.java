package com.miteria.xaero_ui_tweaks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.loader.Knot;

/**
 * Drives the game stand-in with typed lines, as a user does: one game booted per JVM (Mixin boots once), reached
 * by reflection through the loader's class loader, or a fresh game in its own process.
 */
final class Game {

    static final Path CONFIG = temp("config");

    private static Method run;

    private Game() {
    }

    /**
     * The printed output of the typed lines.
     */
    static synchronized String run(String... lines) throws Exception {
        if (run == null) {
            System.setProperty("config.dir", CONFIG.toString());
            Class<?> main = Knot.boot().loadClass("net.minecraft.client.main.Main");
            main.getMethod("start", String[].class).invoke(null, (Object) new String[]{"example"});
            run = main.getMethod("run", String.class);
        }

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));

        try {
            for (String line : lines) {
                run.invoke(null, line);
            }
        } finally {
            System.setOut(out);
        }

        return printed.toString(StandardCharsets.UTF_8);
    }

    /**
     * Back to the example pack, no info displays and no personal settings, then the typed lines.
     */
    static String fresh(String... lines) throws Exception {
        run("/xaerooverlay reset", "display", "reload example");
        return run(lines);
    }

    /**
     * The README's start command in a new process over the example pack, with this config folder and typed input.
     */
    static String start(Path config, String input) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-Dconfig.dir=" + config, "-cp", System.getProperty("java.class.path"), Knot.class.getName(), "example")
            .redirectErrorStream(true).start();

        try (OutputStream in = process.getOutputStream()) {
            in.write(input.getBytes(StandardCharsets.UTF_8));
        }

        String printed = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return printed;
    }

    /**
     * A pack folder of the test's own: each key a path under assets/, each value that file's text.
     */
    static Path pack(Map<String, String> files) throws IOException {
        Path pack = temp("pack");

        for (Map.Entry<String, String> file : files.entrySet()) {
            Path path = pack.resolve("assets").resolve(file.getKey());
            Files.createDirectories(path.getParent());
            Files.writeString(path, file.getValue());
        }

        return pack;
    }

    static Path temp(String prefix) {
        try {
            return Files.createTempDirectory(prefix);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

}
