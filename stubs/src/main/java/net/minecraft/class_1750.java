// Stand-in for Minecraft 1.21.1's ItemPlacementContext: the position the block goes to.
package net.minecraft;

public class class_1750 extends class_1838 {
    public class_1750(class_1937 world, class_2338 pos) {
        super(world, pos);
    }
}
