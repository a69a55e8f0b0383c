/*
 * Client entry point that decides once, at client initialization, whether this mod's food HUD
 * additions run: they are turned off when a mod with id appleskin is loaded. The food renderers,
 * debug line and tooltip all check isBuiltInFoodHudEnabled.
 */
package com.obvidex.minecraftqol.pokemonhotbar;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PokemonHotbarMod implements ClientModInitializer {
	public static final String MOD_ID = "minecraft_qol_pokemon_hotbar";
	public static final String LOG_PREFIX = "[PokemonHotbar]";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	/**
	 * False until onInitializeClient runs, so any check made earlier skips drawing.
	 */
	private static boolean builtInFoodHudEnabled;

	public static boolean isBuiltInFoodHudEnabled() {
		return builtInFoodHudEnabled;
	}

	@Override
	public void onInitializeClient() {
		builtInFoodHudEnabled = !FabricLoader.getInstance().isModLoaded("appleskin");
		LOGGER.info("{} Loaded reference-based Pokemon HUD resources for Minecraft 1.21.1; integrated food HUD={}",
				LOG_PREFIX,
				builtInFoodHudEnabled ? "enabled" : "disabled because AppleSkin is installed");
	}
}
