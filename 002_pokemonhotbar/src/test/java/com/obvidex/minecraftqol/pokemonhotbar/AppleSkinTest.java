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
    void withAppleSkinLoadedNoPartAddsAnything() {
        class_746 player = Hud.join(false, 13.0F, 13, 2.0F, 1.5F, Hud.food(5, 6.0F, false));
        player.addStatusEffect(class_1294.field_5899);
        assertFalse(PokemonHotbarMod.isBuiltInFoodHudEnabled());

        List<class_332.Draw> draws = Hud.frame();
        assertTrue(draws.stream().allMatch(draw -> draw.kind().equals("sprite") && draw.detail().startsWith("minecraft:") && draw.alpha() == 1.0F), draws.toString());
        assertEquals(10, Hud.sprites(draws, "minecraft:hud/food_empty", false).size());
        assertEquals(10, Hud.sprites(draws, "minecraft:hud/heart/container", false).size());
        assertEquals(List.of("item.minecraft.bread"), TextLinesTest.tooltip(Hud.food(5, 6.0F, false), player));
        assertEquals(List.of("Minecraft 1.21.1 (stand-in)"), TextLinesTest.debugLeftText());
    }
}
