// Stand-in for Minecraft 1.21.1's Formatting: only the constant the mods use.
package net.minecraft;

public enum class_124 {
    field_1060
}
