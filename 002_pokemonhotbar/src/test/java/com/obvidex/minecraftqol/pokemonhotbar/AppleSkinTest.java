/*
 * Checks that with a mod of id appleskin present, the mod's own food additions stay off. The
 * built-in food HUD flag is false, a frame draws only opaque minecraft sprites, and the bread
 * tooltip and debug text lack the food lines. The poisoned heart containers and the skipped empty
 * shank behind a half shank still come from this mod.
 */
package com.obvidex.minecraftqol.pokemonhotbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1294;
import net.minecraft.class_332;
import net.minecraft.class_746;

/** Runs with a mod of id "appleskin" on the class path (its own surefire execution). */
class AppleSkinTest {
    @Test
    void withAppleSkinLoadedTheOverlaysPreviewAndTextLinesAreOffAndTheContainersStay() {
        // Health 16, food 13 and bread worth 5 in hand: without AppleSkin the health preview shows two hearts.
        class_746 player = Hud.join(false, 16.0F, 13, 2.0F, 1.5F, Hud.food(5, 6.0F, false));
        assertFalse(PokemonHotbarMod.isBuiltInFoodHudEnabled());

        List<class_332.Draw> draws = Hud.frame();
        // A pulsing draw (alpha below 1) or a sprite outside the minecraft namespace would mean a
        // preview or saturation outline was drawn.
        assertTrue(draws.stream().allMatch(draw -> draw.kind().equals("sprite") && draw.detail().startsWith("minecraft:") && draw.alpha() == 1.0F), draws.toString());
        assertEquals(List.of("item.minecraft.bread"), TextLinesTest.tooltip(Hud.food(5, 6.0F, false), player));
        assertEquals(List.of("Minecraft 1.21.1 (stand-in)"), TextLinesTest.debugLeftText());

        player.addStatusEffect(class_1294.field_5899);
        draws = Hud.frame();
        assertEquals(10, Hud.sprites(draws, "minecraft_qol_pokemon_hotbar:hud/heart/poisoned_container", false).size());
        List<String> empties = Hud.sprites(draws, "minecraft:hud/food_empty", false);
        assertEquals(9, empties.size());
        // Food 13 ends in a half shank at slot 6 from the right, x 411 - 48 - 9 = 354, and its
        // empty container stays undrawn.
        assertTrue(empties.stream().noneMatch(empty -> empty.startsWith((Hud.RIGHT - 6 * 8 - 9) + ":")));
    }
}
