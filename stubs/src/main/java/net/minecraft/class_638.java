// Stand-in for Minecraft 1.21.1's ClientWorld.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_5321 registryKey, class_5217 properties) {
        super(registryKey, properties);
    }
}
