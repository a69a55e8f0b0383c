// Stand-in for Minecraft 1.21.1's Item, Item.Settings and Item.TooltipContext.
package net.minecraft;

public class class_1792 implements class_1935 {
    public class_1792(class_1793 settings) {
    }

    public static class class_1793 {
        /** The stand-in has no inventories, so the stack size is not kept. */
        public class_1793 method_7889(int maxCount) {
            return this;
        }
    }

    public interface class_9635 {
        class_9635 field_51353 = new class_9635() {
        };
    }
}
