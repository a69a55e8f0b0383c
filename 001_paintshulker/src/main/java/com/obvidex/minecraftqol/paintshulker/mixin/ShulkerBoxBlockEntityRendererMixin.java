package com.obvidex.minecraftqol.paintshulker.mixin;

import com.obvidex.minecraftqol.paintshulker.PaintDesignRepository;
import com.obvidex.minecraftqol.paintshulker.PaintOverlayRenderer;

import net.minecraft.class_2627;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_834;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_834.class)
abstract class ShulkerBoxBlockEntityRendererMixin {
	// Draws the saved design of a box in the world after its model, while the matrices are still in
	// the model's space. The editor's preview box has no world; the screen draws its draft itself.
	@Inject(
			method = "render(Lnet/minecraft/block/entity/ShulkerBoxBlockEntity;FLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;II)V",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/client/util/math/MatrixStack;pop()V")
	)
	private void minecraftQolPaintShulker$renderDesign(class_2627 shulker, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, CallbackInfo callback) {
		if (shulker.method_10997() instanceof class_638 world) {
			PaintOverlayRenderer.renderAnimated(PaintDesignRepository.getInstance().find(world, shulker.method_11016(), shulker.method_11320()), matrices, vertexConsumers, shulker.method_11312(tickDelta), light);
		}
	}
}
