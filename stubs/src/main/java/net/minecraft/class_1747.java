// Stand-in for Minecraft 1.21.1's BlockItem: placing puts the block (a shulker box facing up, with
// its block entity) at the context's position.
package net.minecraft;

import java.util.Map;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1793 settings) {
        super(settings);
        this.block = block;
    }

    public class_2248 method_7711() {
        return block;
    }

    public class_1269 method_7712(class_1750 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 state = new class_2680(block, block instanceof class_2480 ? Map.of("facing", class_2350.field_11036) : Map.of());
        world.method_8501(pos, state);
        if (block instanceof class_2480) {
            world.addBlockEntity(new class_2627(pos, state));
        }
        return class_1269.SUCCESS;
    }
}
