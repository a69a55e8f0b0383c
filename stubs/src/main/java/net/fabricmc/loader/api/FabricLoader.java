// Stand-in for Fabric Loader's FabricLoader: only what the mods use.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import standin.Loader;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Loader.INSTANCE;
    }

    boolean isModLoaded(String id);

    Path getConfigDir();
}
