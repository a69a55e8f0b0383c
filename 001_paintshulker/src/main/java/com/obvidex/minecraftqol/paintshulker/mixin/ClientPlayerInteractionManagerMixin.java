/*
 * Carries a painted shulker box's design across a client-side block break and queues it for
 * transfer when the break succeeds. The HEAD hook looks up the block's pattern in the current
 * client world and stores world, position, color and the pattern's copy in four instance fields.
 * The RETURN hook reads those fields, calls queueTransfer if breakBlock returned true, then clears
 * them, so the fields only hold state between the two hooks of one call.
 */
package com.obvidex.minecraftqol.paintshulker.mixin;

import com.obvidex.minecraftqol.paintshulker.PaintDesignRepository;
import com.obvidex.minecraftqol.paintshulker.PaintPattern;

import net.minecraft.class_1767;
import net.minecraft.class_2338;
import net.minecraft.class_2480;
import net.minecraft.class_310;
import net.minecraft.class_636;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_636.class)
abstract class ClientPlayerInteractionManagerMixin {
	@Unique
	private class_638 minecraftQolPaintShulker$breakWorld;
	@Unique
	private class_2338 minecraftQolPaintShulker$breakPos;
	@Unique
	private class_1767 minecraftQolPaintShulker$breakColor;
	@Unique
	private PaintPattern minecraftQolPaintShulker$breakPattern;

	// Remembers the design of a painted shulker box before the block is removed.
	@Inject(method = "breakBlock", at = @At("HEAD"))
	private void minecraftQolPaintShulker$captureBrokenDesign(class_2338 pos, CallbackInfoReturnable<Boolean> callback) {
		// Clearing first keeps a capture from an earlier call from leaking into this one when a
		// check below returns early.
		minecraftQolPaintShulker$clearBreakCapture();

		class_310 client = class_310.method_1551();
		if (!(client.field_1687 instanceof class_638 world) || !(world.method_8320(pos).method_26204() instanceof class_2480 shulkerBlock)) {
			return;
		}

		PaintPattern pattern = PaintDesignRepository.getInstance().find(world, pos, shulkerBlock.method_10528());
		// A null or empty pattern leaves every field null, so the RETURN hook queues nothing.
		if (pattern == null || pattern.isEmpty()) {
			return;
		}

		minecraftQolPaintShulker$breakWorld = world;
		minecraftQolPaintShulker$breakPos = pos.method_10062();
		minecraftQolPaintShulker$breakColor = shulkerBlock.method_10528();
		minecraftQolPaintShulker$breakPattern = pattern.copy();
	}

	// Hands the remembered design over for transfer only if the block was actually broken.
	@Inject(method = "breakBlock", at = @At("RETURN"))
	private void minecraftQolPaintShulker$queueBrokenDesign(class_2338 pos, CallbackInfoReturnable<Boolean> callback) {
		// A non-null breakPattern shows that HEAD captured a design; a false return means the
		// block was not broken, so the capture is dropped.
		if (callback.getReturnValueZ() && minecraftQolPaintShulker$breakPattern != null) {
			PaintDesignRepository.getInstance().queueTransfer(minecraftQolPaintShulker$breakWorld, minecraftQolPaintShulker$breakPos, minecraftQolPaintShulker$breakColor, minecraftQolPaintShulker$breakPattern);
		}

		// Reset in every case so the next break starts from empty fields.
		minecraftQolPaintShulker$clearBreakCapture();
	}

	@Unique
	private void minecraftQolPaintShulker$clearBreakCapture() {
		minecraftQolPaintShulker$breakWorld = null;
		minecraftQolPaintShulker$breakPos = null;
		minecraftQolPaintShulker$breakColor = null;
		minecraftQolPaintShulker$breakPattern = null;
	}
}
