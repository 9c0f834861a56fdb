// Stand-in for Minecraft's ResourceManager (intermediary class_3300) over pack folders laid out as
// assets/<namespace>/<path>; a later pack overrides an earlier one.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class class_3300 {

    private final List<Path> packs;

    public class_3300(List<Path> packs) {
        this.packs = packs;
    }

    public Set<String> method_14487() {
        Set<String> namespaces = new LinkedHashSet<>();
        packs.forEach(pack -> namespaces.addAll(namespaces(pack)));
        return namespaces;
    }

    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        Map<class_2960, class_3298> found = new HashMap<>();

        for (Path pack : packs) {
            for (String namespace : namespaces(pack)) {
                Path root = pack.resolve("assets").resolve(namespace);
                Path dir = root.resolve(startingPath);

                if (!Files.isDirectory(dir)) {
                    continue;
                }

                try (Stream<Path> files = Files.walk(dir)) {
                    files.filter(Files::isRegularFile).forEach(file -> {
                        class_2960 id = new class_2960(namespace, root.relativize(file).toString().replace('\\', '/'));

                        if (allowedPathPredicate.test(id)) {
                            found.put(id, new class_3298(file));
                        }
                    });
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }

        return found;
    }

    public Optional<class_3298> method_14486(class_2960 id) {
        for (int index = packs.size() - 1; index >= 0; index--) {
            Path file = packs.get(index).resolve("assets").resolve(id.method_12836()).resolve(id.method_12832());

            if (Files.isRegularFile(file)) {
                return Optional.of(new class_3298(file));
            }
        }

        return Optional.empty();
    }

    private static List<String> namespaces(Path pack) {
        if (!Files.isDirectory(pack.resolve("assets"))) {
            return List.of();
        }

        try (Stream<Path> dirs = Files.list(pack.resolve("assets"))) {
            return dirs.filter(Files::isDirectory).map(dir -> dir.getFileName().toString()).toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}
