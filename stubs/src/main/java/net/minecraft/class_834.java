// Stand-in for Minecraft 1.21.1's ShulkerBoxBlockEntityRenderer: the game's transforms into the
// model's space, around a model that the stand-in does not draw.
package net.minecraft;

import org.joml.Quaternionf;

public class class_834 implements class_827<class_2627> {
    @Override
    public void method_3569(class_2627 entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        class_2350 facing = entity.state.method_11656().get("facing") instanceof class_2350 side ? side : class_2350.field_11036;
        matrices.method_22903();
        matrices.method_46416(0.5F, 0.5F, 0.5F);
        matrices.method_22905(0.9995F, 0.9995F, 0.9995F);
        matrices.method_22907(new Quaternionf().rotationTo(0.0F, 1.0F, 0.0F, facing.offsetX, facing.offsetY, facing.offsetZ));
        matrices.method_22905(1.0F, -1.0F, -1.0F);
        matrices.method_46416(0.0F, -1.0F, 0.0F);
        // The game now sets the lid's pivot (24 - progress * 8 px) and yaw (270 * progress degrees)
        // from entity.getAnimationProgress(tickDelta) and draws the model.
        matrices.method_22909();
    }
}
