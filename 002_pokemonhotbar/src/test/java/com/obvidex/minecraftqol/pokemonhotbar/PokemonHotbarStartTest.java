/*
 * The built-in food HUD flag stays false until touching Hud.CLIENT starts the client, whose
 * entrypoints then turn it on because no appleskin mod is loaded.
 */
package com.obvidex.minecraftqol.pokemonhotbar;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PokemonHotbarStartTest {
    @Test
    void theLoaderTurnsTheFoodHudOnWithoutAppleSkin() {
        assertFalse(PokemonHotbarMod.isBuiltInFoodHudEnabled());
        assertNotNull(Hud.CLIENT);
        assertTrue(PokemonHotbarMod.isBuiltInFoodHudEnabled());
    }
}
