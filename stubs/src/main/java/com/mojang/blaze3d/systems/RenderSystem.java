// Stand-in for Minecraft 1.21.1's RenderSystem: there is no real screen here.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }
}
