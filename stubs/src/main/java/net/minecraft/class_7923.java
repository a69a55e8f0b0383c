// Stand-in for Minecraft 1.21.1's Registries: blocks and items, each with the default id
// minecraft:air for a value never registered.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new Simple<>();
    public static final class_7922<class_1792> field_41178 = new Simple<>();

    static final class Simple<T> implements class_7922<T> {
        final Map<T, class_2960> ids = new IdentityHashMap<>();

        @Override
        public class_2960 method_10221(T value) {
            return ids.getOrDefault(value, class_2960.method_60656("air"));
        }
    }
}
