// Stand-in for Minecraft 1.21.1's Entity.
package net.minecraft;

public abstract class class_1297 {
    private final class_1937 world;
    private boolean sneaking;
    private boolean frozen;

    protected class_1297(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_37908() {
        return world;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_32314() {
        return frozen;
    }

    /** Whether the entity has stood in powder snow long enough to freeze. */
    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }
}
