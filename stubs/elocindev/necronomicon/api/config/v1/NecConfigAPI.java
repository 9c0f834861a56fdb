// Stand-in for Necronomicon's config API: JSON config files in the folder named by the system property config.dir
// (./config by default), read leniently with Gson into the class's @NecConfig field, written with defaults when missing.
package elocindev.necronomicon.api.config.v1;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import elocindev.necronomicon.config.NecConfig;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

public final class NecConfigAPI {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().serializeNulls().create();

    private NecConfigAPI() {
    }

    public static String getFile(String name) {
        return Path.of(System.getProperty("config.dir", "config"), name).toString();
    }

    public static void registerConfig(Class<?> type) {
        try {
            Path file = Path.of((String) type.getMethod("getFile").invoke(null));
            Object config = null;

            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    config = GSON.fromJson(reader, type);
                }
            }

            if (config == null) {
                config = type.getDeclaredConstructor().newInstance();
                Files.createDirectories(file.toAbsolutePath().getParent());
                Files.writeString(file, GSON.toJson(config));
            }

            for (Field field : type.getFields()) {
                if (field.isAnnotationPresent(NecConfig.class)) {
                    field.set(null, config);
                }
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Could not register config " + type.getName(), e);
        }
    }

}
