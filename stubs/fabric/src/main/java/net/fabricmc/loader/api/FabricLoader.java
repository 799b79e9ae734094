// Stand-in for Fabric Loader: the config directory, the fabric.mod.json files on the class path,
// and the start of the mods' client entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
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

    /** The game directory's config/, made when missing. */
    public Path getConfigDir() {
        try {
            return Files.createDirectories(Path.of("config").toAbsolutePath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The names listed under the path of keys, e.g. entrypoints then client, in every fabric.mod.json. */
    public static List<String> fromMods(String... keys) throws IOException {
        List<String> names = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonElement e = JsonParser.parseReader(r);
                for (String key : keys) if (e != null) e = e.getAsJsonObject().get(key);
                if (e != null) e.getAsJsonArray().forEach(name -> names.add(name.getAsString()));
            }
        }
        return names;
    }

    /** Creates every mod's client entrypoint and initialises it. */
    public void startClientMods() throws ReflectiveOperationException, IOException {
        for (String entrypoint : fromMods("entrypoints", "client")) {
            ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
        }
    }
}
