// Stand-in for Minecraft 1.21.1's ItemConvertible.
package net.minecraft;

public interface class_1935 {
}
