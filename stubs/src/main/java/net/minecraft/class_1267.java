// Stand-in for Minecraft 1.21.1's Difficulty.
package net.minecraft;

public enum class_1267 {
    field_5801, EASY, NORMAL, HARD
}
