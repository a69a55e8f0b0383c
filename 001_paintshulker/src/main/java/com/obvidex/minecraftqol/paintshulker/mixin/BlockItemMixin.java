/*
 * Hooks the return of block-item placement so that a shulker box design remembered when a box was
 * broken is restored where the box is placed again. After the placement, it passes the world, the
 * position from the placement context and the shulker block's color to restoreTransfer.
 */
package com.obvidex.minecraftqol.paintshulker.mixin;

import com.obvidex.minecraftqol.paintshulker.PaintDesignRepository;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_2480;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1747.class)
abstract class BlockItemMixin {
	// Reapplies a design that was carried over from a broken shulker box once the box is placed again.
	@Inject(method = "place(Lnet/minecraft/item/ItemPlacementContext;)Lnet/minecraft/util/ActionResult;", at = @At("RETURN"))
	private void minecraftQolPaintShulker$restorePlacedDesign(class_1750 context, CallbackInfoReturnable<class_1269> callback) {
		class_1747 self = (class_1747) (Object) this;
		// Returns early unless the returned result passes method_23665, the context's world is the
		// expected world type, and the item's block is a shulker box; the pattern casts bind world
		// and shulkerBlock for the restore call.
		if (!callback.getReturnValue().method_23665() || !(context.method_8045() instanceof class_638 world) || !(self.method_7711() instanceof class_2480 shulkerBlock)) {
			return;
		}

		PaintDesignRepository.getInstance().restoreTransfer(world, context.method_8037(), shulkerBlock.method_10528());
	}
}
