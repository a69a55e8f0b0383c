// Stand-in for Minecraft 1.21.1's MinecraftServer: only what the mods use.
package net.minecraft.server;

import net.minecraft.class_5219;

public class MinecraftServer {
    private final class_5219 saveProperties;

    public MinecraftServer(class_5219 saveProperties) {
        this.saveProperties = saveProperties;
    }

    public class_5219 method_27728() {
        return saveProperties;
    }
}
