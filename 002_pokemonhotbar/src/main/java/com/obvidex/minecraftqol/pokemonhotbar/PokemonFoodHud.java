/*
 * Draws extra food and health HUD elements: an exhaustion bar, saturation outlines over the food
 * bar, a pulsing preview of food and saturation gained from the held item, and a pulsing preview
 * of the hearts that natural regeneration would restore after eating it. Each public render method
 * returns at once unless PokemonHotbarMod reports the built-in food HUD enabled. The held item is
 * looked up in the main hand first, then the off hand, and counts only if the player may eat it
 * now. The top, right and left coordinates come from the vanilla render methods through
 * FoodHudMixin, and icons are 9x9, spaced 8 pixels apart.
 */
package com.obvidex.minecraftqol.pokemonhotbar;

import net.minecraft.class_1267;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4174;
import net.minecraft.class_9334;

public final class PokemonFoodHud {
	private static final class_2960 FOOD_FULL = class_2960.method_60656("hud/food_full");
	private static final class_2960 FOOD_HALF = class_2960.method_60656("hud/food_half");
	private static final class_2960 HEART_FULL = class_2960.method_60656("hud/heart/full");
	private static final class_2960 HEART_HALF = class_2960.method_60656("hud/heart/half");
	private static final class_2960 HARDCORE_HEART_FULL = class_2960.method_60656("hud/heart/hardcore_full");
	private static final class_2960 HARDCORE_HEART_HALF = class_2960.method_60656("hud/heart/hardcore_half");
	private static final class_2960 SATURATION_FULL = class_2960.method_60655(PokemonHotbarMod.MOD_ID, "hud/appleskin/saturation_full");
	private static final class_2960 SATURATION_THREE_QUARTER = class_2960.method_60655(PokemonHotbarMod.MOD_ID, "hud/appleskin/saturation_three_quarter");
	private static final class_2960 SATURATION_HALF = class_2960.method_60655(PokemonHotbarMod.MOD_ID, "hud/appleskin/saturation_half");
	private static final class_2960 SATURATION_QUARTER = class_2960.method_60655(PokemonHotbarMod.MOD_ID, "hud/appleskin/saturation_quarter");
	/**
	 * Exhaustion threshold: the bar is full at 4.0, and estimateHealing spends one saturation or
	 * food point for each 4.0 of exhaustion above it.
	 */
	private static final float MAX_EXHAUSTION = 4.0F;
	/**
	 * Exhaustion added per regeneration step in the simulation; a saturation-driven step heals
	 * usedSaturation / 6.
	 */
	private static final float REGEN_EXHAUSTION = 6.0F;

	private PokemonFoodHud() {
	}

	public static void renderExhaustion(class_332 context, class_1657 player, int top, int right) {
		if (!PokemonHotbarMod.isBuiltInFoodHudEnabled()) {
			return;
		}

		float exhaustion = clamp(player.method_7344().method_35219(), 0.0F, MAX_EXHAUSTION);
		// Scales exhaustion onto an 81-pixel bar; e.g. exhaustion 2.0 gives round(81 * 2 / 4) =
		// round(40.5) = 41 pixels.
		int width = Math.round(81.0F * exhaustion / MAX_EXHAUSTION);
		// The full-width background strip is drawn first so that the filled part, one pixel tall
		// on row top+8, overlays it.
		context.method_25294(right - 81, top + 8, right, top + 9, 0xAA182118);
		if (width > 0) {
			context.method_25294(right - 81, top + 8, right - 81 + width, top + 9, 0xFFE59C24);
		}
	}

	public static void renderFoodOverlays(class_332 context, class_1657 player, int top, int right) {
		if (!PokemonHotbarMod.isBuiltInFoodHudEnabled()) {
			return;
		}

		class_1702 hunger = player.method_7344();
		// Current saturation is outlined at full opacity from bar 0 before the held-food check, so
		// it shows even with nothing edible in hand.
		drawSaturationOutlines(context, hunger.method_7589(), 0, right, top, 1.0F);

		HeldFood heldFood = findHeldFood(player);
		if (heldFood == null) {
			return;
		}

		int currentFood = hunger.method_7586();
		// Food is capped at 20, so e.g. food 17 plus a 6-point item previews 20, not 23.
		int resultingFood = Math.min(20, currentFood + heldFood.component().comp_2491());
		// Alpha pulses with the client HUD's tick count, so the preview fades in and out frame to
		// frame.
		float alpha = pulseAlpha(class_310.method_1551().field_1705.method_1738());
		drawFoodGain(context, currentFood, resultingFood, right, top, alpha);

		// Saturation after eating is capped by the resulting food level, the same cap
		// estimateHealing uses.
		float resultingSaturation = Math.min(resultingFood, hunger.method_7589() + heldFood.component().comp_2492());
		if (resultingSaturation > hunger.method_7589()) {
			// Redraws from the bar where current saturation ends; e.g. saturation 5.0 gives
			// floor(2.5) = 2, so the full bars 0 and 1 drawn above are not repainted with the
			// pulsing alpha.
			int firstChangedBar = Math.max(0, (int) Math.floor(hunger.method_7589() / 2.0F));
			drawSaturationOutlines(context, resultingSaturation, firstChangedBar, right, top, alpha);
		}
	}

	public static void renderHealthPreview(class_332 context, class_1657 player, int left, int top, int heartRows) {
		if (!PokemonHotbarMod.isBuiltInFoodHudEnabled()) {
			return;
		}

		HeldFood heldFood = findHeldFood(player);
		// No preview unless food is held and shouldEstimateHealing allows natural regeneration.
		if (heldFood == null || !shouldEstimateHealing(player)) {
			return;
		}

		float currentHealth = player.method_6032();
		float estimatedGain = estimateHealing(player, heldFood.component());
		float resultingHealth = Math.min(player.method_6063(), currentHealth + estimatedGain);
		if (resultingHealth <= currentHealth) {
			return;
		}

		// Index of the heart holding current health; e.g. health 13 gives 6, and a result of 17
		// gives endHeart 9, so indices 6 to 8 are drawn with index 8 as a half heart because 8 * 2
		// + 1 == 17.
		int startHeart = Math.max(0, (int) (Math.ceil(currentHealth) / 2.0D));
		int endHeart = Math.max(0, (int) Math.ceil(resultingHealth / 2.0F));
		int roundedResult = (int) Math.ceil(resultingHealth);
		// Row spacing shrinks as rows increase: 2 rows give 10 pixels, 4 rows give 8, never below
		// 3.
		int rowHeight = Math.max(10 - (heartRows - 2), 3);
		boolean hardcore = player.method_37908().method_8401().method_152();
		float alpha = pulseAlpha(class_310.method_1551().field_1705.method_1738());

		// The tint carries the pulse alpha and is reset to opaque afterwards so later HUD drawing
		// is unaffected.
		context.method_51422(1.0F, 1.0F, 1.0F, alpha);
		for (int index = startHeart; index < endHeart; index++) {
			// Ten hearts per row, with further rows stacked upward from top.
			int x = left + (index % 10) * 8;
			int y = top - (index / 10) * rowHeight;
			boolean half = index * 2 + 1 == roundedResult;
			class_2960 texture;
			if (hardcore) {
				texture = half ? HARDCORE_HEART_HALF : HARDCORE_HEART_FULL;
			} else {
				texture = half ? HEART_HALF : HEART_FULL;
			}
			context.method_52706(texture, x, y, 9, 9);
		}
		context.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
	}

	public static class_4174 getFoodComponent(class_1799 stack) {
		return stack.method_57824(class_9334.field_50075);
	}

	private static HeldFood findHeldFood(class_1657 player) {
		HeldFood mainHand = foodInHand(player, player.method_6047());
		if (mainHand != null) {
			return mainHand;
		}
		return foodInHand(player, player.method_6079());
	}

	private static HeldFood foodInHand(class_1657 player, class_1799 stack) {
		if (stack.method_7960()) {
			return null;
		}
		class_4174 component = getFoodComponent(stack);
		// A stack with a food component still counts only if method_7332 accepts the component's
		// comp_2493 value.
		if (component != null && player.method_7332(component.comp_2493())) {
			return new HeldFood(stack, component);
		}
		return null;
	}

	private static void drawFoodGain(class_332 context, int currentFood, int resultingFood, int right, int top, float alpha) {
		// Starts at the bar holding the current level; e.g. food 13 gives bar 6, and a result of
		// 19 gives endBar ceil(9.5) = 10, with bar 9 drawn as a half shank.
		int startBar = Math.max(0, currentFood / 2);
		int endBar = Math.max(0, (int) Math.ceil(resultingFood / 2.0F));
		context.method_51422(1.0F, 1.0F, 1.0F, alpha);
		for (int index = startBar; index < endBar; index++) {
			int x = right - index * 8 - 9;
			boolean half = index * 2 + 1 == resultingFood;
			context.method_52706(half ? FOOD_HALF : FOOD_FULL, x, top, 9, 9);
		}
		context.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
	}

	private static void drawSaturationOutlines(class_332 context, float saturation, int startBar, int right, int top, float alpha) {
		// Saturation is clamped to 0..20, so at most ten bars are drawn.
		float clamped = clamp(saturation, 0.0F, 20.0F);
		int endBar = (int) Math.ceil(clamped / 2.0F);
		context.method_51422(1.0F, 1.0F, 1.0F, alpha);
		for (int index = Math.max(0, startBar); index < endBar; index++) {
			// The share of this bar's 2 points that is filled; e.g. saturation 5.0 at index 2
			// gives 2.5 - 2 = 0.5, the half texture.
			float amount = (clamped / 2.0F) - index;
			int x = right - index * 8 - 9;
			context.method_52706(saturationTexture(amount), x, top, 9, 9);
		}
		context.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
	}

	/**
	 * Any positive remainder below 0.5 still shows the quarter texture, because endBar rounds up.
	 */
	private static class_2960 saturationTexture(float amount) {
		if (amount >= 1.0F) {
			return SATURATION_FULL;
		}
		if (amount >= 0.75F) {
			return SATURATION_THREE_QUARTER;
		}
		if (amount >= 0.5F) {
			return SATURATION_HALF;
		}
		return SATURATION_QUARTER;
	}

	/**
	 * Returns false on difficulty field_5801, when game rule field_19395 is off, under any of the
	 * three listed effects, or when method_7317 is false.
	 */
	private static boolean shouldEstimateHealing(class_1657 player) {
		if (player.method_37908().method_8407() == class_1267.field_5801) {
			return false;
		}
		if (!player.method_37908().method_8450().method_8355(class_1928.field_19395)) {
			return false;
		}
		return !player.method_6059(class_1294.field_5899)
				&& !player.method_6059(class_1294.field_5920)
				&& !player.method_6059(class_1294.field_5924)
				&& player.method_7317();
	}

	// Simulates natural regeneration after eating the held food.
	private static float estimateHealing(class_1657 player, class_4174 component) {
		// Starts from the same post-eating food and saturation that renderFoodOverlays previews,
		// plus the player's current exhaustion.
		class_1702 hunger = player.method_7344();
		int foodLevel = Math.min(20, hunger.method_7586() + component.comp_2491());
		float saturation = Math.min(foodLevel, hunger.method_7589() + component.comp_2492());
		float exhaustion = hunger.method_35219();
		float healing = 0.0F;

		int guard = 0;
		// Each pass is one regeneration step; the loop ends when food falls below 18, after 64
		// steps, or once healing covers the missing health.
		while (foodLevel >= 18 && guard++ < 64) {
			// Exhaustion above 4 is paid from saturation first and then from food, one point per 4
			// exhaustion.
			while (exhaustion > MAX_EXHAUSTION) {
				exhaustion -= MAX_EXHAUSTION;
				if (saturation > 0.0F) {
					saturation = Math.max(0.0F, saturation - 1.0F);
				} else {
					foodLevel -= 1;
				}
			}

			// At full food with saturation left, a step heals up to 1 point using up to 6
			// saturation as exhaustion; e.g. saturation 3 heals 0.5 and adds 3 exhaustion.
			if (foodLevel >= 20 && saturation > 0.0F) {
				float usedSaturation = Math.min(saturation, REGEN_EXHAUSTION);
				healing += usedSaturation / REGEN_EXHAUSTION;
				exhaustion += usedSaturation;
			} else if (foodLevel >= 18) {
				healing += 1.0F;
				exhaustion += REGEN_EXHAUSTION;
			}

			if (healing >= player.method_6063() - player.method_6032()) {
				break;
			}
		}

		return Math.max(0.0F, healing);
	}

	private static float pulseAlpha(int ticks) {
		// Alpha runs from 0.10 to 1.0, repeating about every 2π / 0.32 ≈ 19.6 ticks.
		double wave = (Math.sin(ticks * 0.32D) + 1.0D) * 0.5D;
		return 0.10F + (float) wave * 0.90F;
	}

	private static float clamp(float value, float minimum, float maximum) {
		return Math.max(minimum, Math.min(maximum, value));
	}

	/**
	 * Pairs the held stack with its food component so callers read both from one lookup.
	 */
	private record HeldFood(class_1799 stack, class_4174 component) {
	}
}
