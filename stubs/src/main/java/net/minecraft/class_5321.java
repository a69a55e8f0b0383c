// Stand-in for Minecraft 1.21.1's RegistryKey.
package net.minecraft;

public class class_5321 {
    /**
     * Holds only the value's id, unlike the game's RegistryKey, which also keeps its registry's
     * id.
     */
    private final class_2960 value;

    public class_5321(class_2960 value) {
        this.value = value;
    }

    public class_2960 method_29177() {
        return value;
    }
}
