/*
 * Appends a tooltip line with the hunger and saturation values of any stack that has a food
 * component, after the vanilla tooltip is built; it is skipped while the built-in food HUD is off.
 */
package com.obvidex.minecraftqol.pokemonhotbar.mixin;

import com.obvidex.minecraftqol.pokemonhotbar.PokemonFoodHud;
import com.obvidex.minecraftqol.pokemonhotbar.PokemonHotbarMod;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_4174;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
abstract class ItemStackTooltipMixin {
	@Inject(method = "getTooltip", at = @At("RETURN"))
	private void minecraftQolPokemonHotbar$appendFoodValues(
			class_1792.class_9635 context,
			class_1657 player,
			class_1836 type,
			CallbackInfoReturnable<List<class_2561>> callback
	) {
		if (!PokemonHotbarMod.isBuiltInFoodHudEnabled()) {
			return;
		}

		class_4174 food = PokemonFoodHud.getFoodComponent((class_1799) (Object) this);
		if (food == null) {
			return;
		}

		// Saturation has one decimal under Locale.ROOT, e.g. 6 becomes "6.0", while hunger is
		// printed as an integer.
		String saturation = String.format(Locale.ROOT, "%.1f", food.comp_2492());
		// Added to the returned list in place, styled with field_1060, with two spaces between the
		// values.
		callback.getReturnValue().add(class_2561.method_43470("Hunger +" + food.comp_2491() + "  Saturation +" + saturation)
				.method_27692(class_124.field_1060));
	}
}
