// Stand-in for Minecraft 1.21.1's Registry.
package net.minecraft;

/**
 * Unlike the game, registering never fails on frozen registries.
 */
public interface class_2378<T> {
    class_2960 method_10221(T value);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        ((class_7923.Simple<V>) registry).ids.put(entry, id);
        return entry;
    }
}
