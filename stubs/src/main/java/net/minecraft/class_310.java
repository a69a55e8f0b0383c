// Stand-in for Minecraft 1.21.1's MinecraftClient: the members the mods use, plus what a run sets up
// (the scaled window size, the session, the world joined) under readable names.
package net.minecraft;

import standin.Loader;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public final class_329 field_1705;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_239 field_1765;

    public final int scaledWidth;
    public final int scaledHeight;
    public final class_327 textRenderer = new class_327();
    /** How often the game's normal item use ran; the stand-in does nothing else for it. */
    public int normalItemUses;
    private final class_320 session;
    private final class_824 blockEntityRenderDispatcher = new class_824();
    private class_1132 server;
    private class_642 serverEntry;

    public class_310(class_320 session, int scaledWidth, int scaledHeight) {
        instance = this;
        this.session = session;
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
        this.field_1705 = new class_329(this);
        // Fabric Loader's hook into the client's start: the mods' entrypoints run here.
        Loader.INSTANCE.runEntrypoints();
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Joins a world: in single player through an integrated server, else on a server entry. */
    public void joinWorld(class_638 world, class_1132 server, class_642 serverEntry) {
        this.field_1687 = world;
        this.server = server;
        this.serverEntry = serverEntry;
        this.field_1724 = new class_746(world);
        this.field_1755 = null;
        this.field_1765 = null;
    }

    public boolean method_1496() {
        return server != null;
    }

    public class_1132 method_1576() {
        return server;
    }

    public class_642 method_1558() {
        return serverEntry;
    }

    public class_320 method_1548() {
        return session;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, scaledWidth, scaledHeight);
        }
    }

    /** What the right mouse button calls. */
    public void rightClick() {
        method_1583();
    }

    private void method_1583() {
        normalItemUses++;
    }

    public class_824 method_31975() {
        return blockEntityRenderDispatcher;
    }
}
