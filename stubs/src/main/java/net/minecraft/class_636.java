// Stand-in for Minecraft 1.21.1's ClientPlayerInteractionManager: breaking takes the block out of
// the client world.
package net.minecraft;

public class class_636 {
    private final class_310 client;

    public class_636(class_310 client) {
        this.client = client;
    }

    public boolean method_2899(class_2338 pos) {
        return client.field_1687 != null && client.field_1687.method_8650(pos, false);
    }
}
