// Stand-in for Minecraft 1.21.1's RenderLayer: its name, with the texture it draws.
package net.minecraft;

public class class_1921 {
    private final String name;

    private class_1921(String name) {
        this.name = name;
    }

    public static class_1921 method_23578(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull:" + texture);
    }

    @Override
    public String toString() {
        return name;
    }
}
