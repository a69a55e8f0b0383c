// Stand-in for Minecraft 1.21.1's RegistryEntry (here only of a status effect).
package net.minecraft;

public interface class_6880 {
}
