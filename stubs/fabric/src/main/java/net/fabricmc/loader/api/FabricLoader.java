// Stand-in for Fabric Loader: the config directory, and the start of the mods' client entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;

public class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        try {
            return Files.createDirectories(Path.of("config").toAbsolutePath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The names listed under the keys (e.g. entrypoints, client) in every fabric.mod.json. */
    public static List<String> fromMods(String... keys) throws IOException {
        List<String> names = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            JsonElement e;
            try (InputStream in = url.openStream()) {
                e = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            for (String key : keys) if (e != null) e = e.getAsJsonObject().get(key);
            if (e != null) e.getAsJsonArray().forEach(name -> names.add(name.getAsString()));
        }
        return names;
    }

    public void startClientMods() throws ReflectiveOperationException, IOException {
        // Each entry must be a plain class name with a public no-argument constructor; Fabric
        // Loader also accepts Class::member references and objects naming an adapter.
        for (String entrypoint : fromMods("entrypoints", "client")) {
            ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
        }
    }
}
