// Stand-in for Minecraft 1.21.1's Difficulty: peaceful, and the normal difficulty a world starts on.
package net.minecraft;

public enum class_1267 {
    field_5801, NORMAL
}
