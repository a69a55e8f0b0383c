/*
 * Hooks the vanilla food and health rendering. PokemonFoodHud draws the exhaustion bar before the
 * food icons, the saturation and food-gain overlays after them, and the heart preview after the
 * health bar, each receiving the vanilla coordinates. A redirect on texture draws inside
 * renderFood drops the empty container behind the half shank when the food level is odd.
 */
package com.obvidex.minecraftqol.pokemonhotbar.mixin;

import com.obvidex.minecraftqol.pokemonhotbar.PokemonFoodHud;

import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
abstract class FoodHudMixin {
	private static final class_2960 MINECRAFT_QOL_POKEMON_HOTBAR_FOOD_EMPTY = class_2960.method_60656("hud/food_empty");
	private static final class_2960 MINECRAFT_QOL_POKEMON_HOTBAR_FOOD_EMPTY_HUNGER = class_2960.method_60656("hud/food_empty_hunger");

	// Skips the empty container behind the half shank when the food level is odd.
	@Redirect(
			method = "renderFood",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/client/gui/DrawContext;drawGuiTexture(Lnet/minecraft/util/Identifier;IIII)V"
			)
	)
	private void minecraftQolPokemonHotbar$hideEmptyHalfContainer(
			class_332 context,
			class_2960 texture,
			int x,
			int y,
			int width,
			int height
	) {
		class_1657 player = class_310.method_1551().field_1724;
		if (player != null && player.method_7344().method_7586() % 2 == 1) {
			int halfIndex = player.method_7344().method_7586() / 2;
			// The redirect gets no right argument, so the bar's right edge is taken as half the
			// context width plus 91.
			int foodBarRight = context.method_51421() / 2 + 91;
			// Matches PokemonFoodHud's layout; e.g. food 13 gives index 6 and x = right - 48 - 9.
			int halfIconX = foodBarRight - halfIndex * 8 - 9;
			boolean emptyTexture = MINECRAFT_QOL_POKEMON_HOTBAR_FOOD_EMPTY.equals(texture)
					|| MINECRAFT_QOL_POKEMON_HOTBAR_FOOD_EMPTY_HUNGER.equals(texture);
			// Only an empty container at that x is dropped; every other draw goes through
			// unchanged.
			if (emptyTexture && x == halfIconX) {
				return;
			}
		}

		context.method_52706(texture, x, y, width, height);
	}

	/**
	 * Runs at HEAD so the vanilla food icons are drawn over the exhaustion strip.
	 */
	@Inject(method = "renderFood", at = @At("HEAD"))
	private void minecraftQolPokemonHotbar$renderExhaustion(class_332 context, class_1657 player, int top, int right, CallbackInfo callback) {
		PokemonFoodHud.renderExhaustion(context, player, top, right);
	}

	/**
	 * Runs at RETURN so the overlays sit on top of the vanilla shanks.
	 */
	@Inject(method = "renderFood", at = @At("RETURN"))
	private void minecraftQolPokemonHotbar$renderFoodOverlays(class_332 context, class_1657 player, int top, int right, CallbackInfo callback) {
		PokemonFoodHud.renderFoodOverlays(context, player, top, right);
	}

	/**
	 * The unused parameters are there to match the target method's signature.
	 */
	@Inject(method = "renderHealthBar", at = @At("RETURN"))
	private void minecraftQolPokemonHotbar$renderHealthPreview(
			class_332 context,
			class_1657 player,
			int left,
			int top,
			int heartRows,
			int regeneratingHeartIndex,
			float maxHealth,
			int lastHealth,
			int health,
			int absorption,
			boolean blinking,
			CallbackInfo callback
	) {
		PokemonFoodHud.renderHealthPreview(context, player, left, top, heartRows);
	}
}
