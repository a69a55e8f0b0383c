// Stand-in for Minecraft 1.21.1's BlockState: a block and its property values by name.
package net.minecraft;

import java.util.Map;

public class class_2680 {
    private final class_2248 block;
    private final Map<String, Object> entries;

    public class_2680(class_2248 block, Map<String, Object> entries) {
        this.block = block;
        this.entries = entries;
    }

    public class_2248 method_26204() {
        return block;
    }

    public Map<String, Object> method_11656() {
        return entries;
    }
}
