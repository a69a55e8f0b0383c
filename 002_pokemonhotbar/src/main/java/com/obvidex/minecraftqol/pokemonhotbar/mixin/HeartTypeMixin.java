/*
 * Swaps the heart container texture for status-specific textures from this mod's resources. When
 * the constant is CONTAINER and one of three checks, tried in order and named poisoned, withered
 * and frozen, matches the player, the texture becomes hud/heart/<status>_container with optional
 * _hardcore and _blinking suffixes. Otherwise vanilla's texture stays, and this runs whatever the
 * food HUD setting.
 */
package com.obvidex.minecraftqol.pokemonhotbar.mixin;

import com.obvidex.minecraftqol.pokemonhotbar.PokemonHotbarMod;

import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.client.gui.hud.InGameHud$HeartType")
abstract class HeartTypeMixin {
	@Inject(method = "getTexture", at = @At("HEAD"), cancellable = true)
	private void minecraftQolPokemonHotbar$replaceStatusContainer(
			boolean hardcore,
			boolean half,
			boolean blinking,
			CallbackInfoReturnable<class_2960> callback
	) {
		// The mixin targets an enum, so this is cast to Enum to read the constant name; every
		// other heart type returns early.
		if (!"CONTAINER".equals(((Enum<?>) (Object) this).name())) {
			return;
		}

		class_1657 player = class_310.method_1551().field_1724;
		if (player == null) {
			return;
		}

		String status;
		if (player.method_6059(class_1294.field_5899)) {
			status = "poisoned";
		} else if (player.method_6059(class_1294.field_5920)) {
			status = "withered";
		} else if (player.method_32314()) {
			status = "frozen";
		} else {
			return;
		}

		String texture = "hud/heart/" + status + "_container";
		// The suffix order is fixed; e.g. a hardcore, blinking poisoned container gives
		// hud/heart/poisoned_container_hardcore_blinking.
		if (hardcore) {
			texture += "_hardcore";
		}
		if (blinking) {
			texture += "_blinking";
		}
		callback.setReturnValue(class_2960.method_60655(PokemonHotbarMod.MOD_ID, texture));
	}
}
