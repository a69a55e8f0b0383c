package com.obvidex.minecraftqol.paintshulker.mixin;

import com.obvidex.minecraftqol.paintshulker.PaintShulkerInteraction;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
abstract class MinecraftClientMixin {
	// Opens the paint editor instead of the normal item use when the interaction applies.
	@Inject(method = "doItemUse", at = @At("HEAD"), cancellable = true)
	private void minecraftQolPaintShulker$openEditor(CallbackInfo callback) {
		// Cancelling at HEAD skips the rest of doItemUse, so the normal item use does not also run
		// on this click.
		if (PaintShulkerInteraction.tryOpenEditor((class_310) (Object) this)) {
			callback.cancel();
		}
	}
}
