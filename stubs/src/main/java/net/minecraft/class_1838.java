// Stand-in for Minecraft 1.21.1's ItemUsageContext.
package net.minecraft;

/**
 * No player, hand or hit result is kept.
 */
public class class_1838 {
    private final class_1937 world;
    private final class_2338 pos;

    public class_1838(class_1937 world, class_2338 pos) {
        this.world = world;
        this.pos = pos;
    }

    public class_1937 method_8045() {
        return world;
    }

    public class_2338 method_8037() {
        return pos;
    }
}
