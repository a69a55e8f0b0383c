/*
 * Adds one line to the left-hand debug text after vanilla builds it, showing food out of 20,
 * saturation to one decimal and exhaustion to two decimals against the same 4.00 threshold
 * PokemonFoodHud uses. Nothing is added while the built-in food HUD is off or no player exists.
 */
package com.obvidex.minecraftqol.pokemonhotbar.mixin;

import com.obvidex.minecraftqol.pokemonhotbar.PokemonHotbarMod;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_310;
import net.minecraft.class_340;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_340.class)
abstract class DebugHudMixin {
	@Inject(method = "getLeftText", at = @At("RETURN"))
	private void minecraftQolPokemonHotbar$appendFoodDebugInfo(CallbackInfoReturnable<List<String>> callback) {
		if (!PokemonHotbarMod.isBuiltInFoodHudEnabled()) {
			return;
		}

		class_1657 player = class_310.method_1551().field_1724;
		if (player == null) {
			return;
		}

		class_1702 hunger = player.method_7344();
		// Appends to the returned list in place; Locale.ROOT keeps a dot as the decimal separator
		// whatever the system locale.
		callback.getReturnValue().add(String.format(
				Locale.ROOT,
				"Food: %d / 20, Saturation: %.1f, Exhaustion: %.2f / 4.00",
				hunger.method_7586(),
				hunger.method_7589(),
				hunger.method_35219()
		));
	}
}
