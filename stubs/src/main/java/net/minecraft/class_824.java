// Stand-in for Minecraft 1.21.1's BlockEntityRenderDispatcher: only shulker boxes have a renderer.
package net.minecraft;

public class class_824 {
    private final class_834 shulkerBoxRenderer = new class_834();

    @SuppressWarnings("unchecked")
    public <E extends class_2586> class_827<E> method_3550(E blockEntity) {
        return blockEntity instanceof class_2627 ? (class_827<E>) shulkerBoxRenderer : null;
    }
}
