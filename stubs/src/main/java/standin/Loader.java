// Stand-in for Fabric Loader: reads each fabric.mod.json on the class path, answers FabricLoader's
// questions from them and calls their entrypoints.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class Loader implements FabricLoader {
    /** Names the config folder; without it, ./config. */
    public static final String CONFIG_DIR_PROPERTY = "standin.configDir";
    public static final Loader INSTANCE = new Loader();

    private final List<JsonObject> mods = new ArrayList<>();
    private boolean entrypointsRun;

    private Loader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public boolean isModLoaded(String id) {
        // Only ids from fabric.mod.json files, plus minecraft, count here; Fabric Loader also
        // reports its built-in java and fabricloader mods.
        return namespaces().contains(id);
    }

    @Override
    public Path getConfigDir() {
        // Gives a path relative to the working directory and creates nothing, unlike Fabric
        // Loader, which resolves config under the game directory and creates it.
        return Path.of(System.getProperty(CONFIG_DIR_PROPERTY, "config"));
    }

    /** The mod ids, then the game's own, "minecraft". */
    public List<String> namespaces() {
        List<String> ids = new ArrayList<>();
        mods.forEach(mod -> ids.add(mod.get("id").getAsString()));
        ids.add("minecraft");
        return ids;
    }

    List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        // Each mixins entry must be a plain string here; Fabric Loader also takes objects that
        // name a config and an environment.
        mods.forEach(mod -> configs.addAll(strings(mod.getAsJsonArray("mixins"))));
        return configs;
    }

    /** Once, as the game starts: every "main" entrypoint, then every "client" one. */
    public synchronized void runEntrypoints() {
        if (entrypointsRun) {
            return;
        }
        entrypointsRun = true;
        for (String kind : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                for (String className : strings(entrypoints == null ? null : entrypoints.getAsJsonArray(kind))) {
                    // Each entrypoint must be a class name with a public no-argument constructor;
                    // Fabric Loader also accepts language adapters and method or field references.
                    Object entrypoint = newInstance(className);
                    if (kind.equals("main")) {
                        ((ModInitializer) entrypoint).onInitialize();
                    } else {
                        ((ClientModInitializer) entrypoint).onInitializeClient();
                    }
                }
            }
        }
    }

    private static Object newInstance(String className) {
        try {
            return Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    private static List<String> strings(JsonArray array) {
        List<String> values = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                values.add(element.getAsString());
            }
        }
        return values;
    }
}
