// Stand-in for Minecraft 1.21.1's StatusEffects: only the effects the mods check.
package net.minecraft;

public final class class_1294 {
    public static final class_6880 field_5899 = new class_6880() {
    };
    public static final class_6880 field_5920 = new class_6880() {
    };
    public static final class_6880 field_5924 = new class_6880() {
    };
}
