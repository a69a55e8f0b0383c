// Stand-in for Minecraft 1.21.1's HitResult and HitResult.Type.
package net.minecraft;

public abstract class class_239 {
    public abstract class_240 method_17783();

    public enum class_240 {
        field_1332
    }
}
