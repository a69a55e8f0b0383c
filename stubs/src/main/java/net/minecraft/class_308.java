// Stand-in for Minecraft 1.21.1's DiffuseLighting: nothing is lit on a real screen here.
package net.minecraft;

public class class_308 {
    public static void method_24210() {
    }

    public static void method_24211() {
    }
}
