// Stand-in for Minecraft 1.21.1's BlockEntity.
package net.minecraft;

public class class_2586 {
    final class_2338 pos;
    final class_2680 state;
    class_1937 world;

    /**
     * The game's constructor also takes its type.
     */
    public class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos.method_10062();
        this.state = state;
    }

    public class_1937 method_10997() {
        return world;
    }

    public class_2338 method_11016() {
        return pos;
    }
}
