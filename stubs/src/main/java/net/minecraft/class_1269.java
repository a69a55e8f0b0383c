// Stand-in for Minecraft 1.21.1's ActionResult.
package net.minecraft;

public enum class_1269 {
    SUCCESS;

    public boolean method_23665() {
        return this == SUCCESS;
    }
}
