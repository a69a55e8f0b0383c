/*
 * Checks the food bar the mod draws without AppleSkin: an exhaustion bar filled in before any
 * shank, saturation outlines worth 2 points per slot in quarter steps, pulsing previews of what
 * the held food adds, and no empty container behind a half shank. Slot i, counted from the right,
 * sits at x = RIGHT - 8·i - 9, so 402 is slot 0 and 330 is slot 9.
 */
package com.obvidex.minecraftqol.pokemonhotbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1799;
import net.minecraft.class_332;

class FoodHudTest {
    private static final String SATURATION = "minecraft_qol_pokemon_hotbar:hud/appleskin/saturation_";

    @Test
    void theExhaustionBarIsDrawnUnderTheFoodBarBeforeTheShanks() {
        Hud.join(false, 20.0F, 20, 5.0F, 2.0F, class_1799.field_8037);
        List<class_332.Draw> draws = Hud.frame();
        // Everything drawn before the first minecraft food sprite belongs to the exhaustion bar.
        int firstShank = draws.indexOf(draws.stream().filter(draw -> draw.detail() != null && draw.detail().startsWith("minecraft:hud/food")).findFirst().orElseThrow());
        List<class_332.Draw> fills = draws.subList(0, firstShank).stream().filter(draw -> draw.kind().equals("fill")).toList();
        // Background strip at x 330, 8 rows below TOP at y 329, 81 pixels wide and 1 high.
        assertEquals(List.of(Hud.RIGHT - 81, Hud.TOP + 8, 81, 1), List.of(fills.get(0).x(), fills.get(0).y(), fills.get(0).width(), fills.get(0).height()));
        // Exhaustion 2 of 4 fills half of 81, 40.5, which is drawn 41 wide in orange.
        assertEquals(List.of(41, 0xFFE59C24), List.of(fills.get(1).width(), fills.get(1).color()));

        Hud.join(false, 20.0F, 20, 5.0F, 9.0F, class_1799.field_8037);
        // Exhaustion 9 is past the 4 maximum, so the fill is held at the full 81.
        assertEquals(81, Hud.frame().stream().filter(draw -> draw.color() == 0xFFE59C24).findFirst().orElseThrow().width());
    }

    @Test
    void saturationOutlinesAndTheGainsOfTheHeldFood() {
        Hud.join(false, 20.0F, 13, 2.0F, 0.0F, Hud.food(5, 6.0F, false));
        List<class_332.Draw> draws = Hud.frame();
        // Saturation 2 is exactly one slot, so a single full outline is drawn at slot 0.
        assertEquals(List.of("402:full"), Hud.sprites(draws, SATURATION, false));
        // Food 13 + 5 = 18 redraws from the half shank (bar 6); saturation 2 + 6 = 8 from bar 1, both pulsing.
        assertEquals(List.of("354:hud/food_full", "346:hud/food_full", "338:hud/food_full"), Hud.sprites(draws, "minecraft:", true));
        assertEquals(List.of("394:full", "386:full", "378:full"), Hud.sprites(draws, SATURATION, true));
        // In the first frame every pulsing draw has alpha 0.1 + 0.45 · (sin 0 + 1) = 0.55.
        assertTrue(draws.stream().filter(draw -> draw.alpha() < 1.0F).allMatch(draw -> draw.alpha() == 0.55F));
        Hud.CLIENT.field_1705.tick();
        // One tick moves the pulse phase to 0.32.
        assertTrue(Hud.frame().stream().filter(draw -> draw.alpha() < 1.0F).allMatch(draw -> Math.abs(draw.alpha() - (0.1F + 0.45F * (float) (Math.sin(0.32D) + 1.0D))) < 1.0E-6F));
    }

    @Test
    void theFoodGainStopsAt20AndTheSaturationGainAtTheFoodLevel() {
        Hud.join(false, 20.0F, 18, 0.0F, 0.0F, Hud.food(5, 0.0F, false));
        // Food 18 + 5 is held to 20, so only slot 9 at x 330 is previewed.
        assertEquals(List.of("330:hud/food_full"), Hud.sprites(Hud.frame(), "minecraft:", true));
        // Food 2 + 2 = 4 holds at most saturation 4: two outlines, not five.
        Hud.join(false, 20.0F, 2, 0.0F, 0.0F, Hud.food(2, 10.0F, false));
        assertEquals(List.of("402:full", "394:full"), Hud.sprites(Hud.frame(), SATURATION, true));
    }

    @Test
    void saturationOutlineThresholds() {
        float[] saturations = {7.5F, 7.0F, 6.5F, 0.0F, 25.0F};
        // Saturation 7.5 puts 1.5 of 2 points into slot 3 (x 378), giving three_quarter, while 7.0
        // gives half and 6.5 quarter. Saturation 25 is held to 10 full slots.
        String[] lastOutline = {"378:three_quarter", "378:half", "378:quarter", null, "330:full"};
        int[] outlines = {4, 4, 4, 0, 10};
        for (int test = 0; test < saturations.length; test++) {
            Hud.join(false, 20.0F, 20, saturations[test], 0.0F, class_1799.field_8037);
            List<String> drawn = Hud.sprites(Hud.frame(), SATURATION, false);
            assertEquals(outlines[test], drawn.size());
            assertEquals(lastOutline[test], drawn.isEmpty() ? null : drawn.getLast());
        }
    }

    @Test
    void theEmptyContainerBehindAHalfShankIsNotDrawn() {
        Hud.join(false, 20.0F, 13, 0.0F, 0.0F, class_1799.field_8037);
        List<String> empties = Hud.sprites(Hud.frame(), "minecraft:hud/food_empty", false);
        assertEquals(9, empties.size());
        // Food 13 leaves slot 6 (x 354) half full, and its empty container is skipped, so 9 of 10
        // are drawn.
        assertTrue(empties.stream().noneMatch(empty -> empty.startsWith((Hud.RIGHT - 6 * 8 - 9) + ":")));

        Hud.join(false, 20.0F, 12, 0.0F, 0.0F, class_1799.field_8037);
        assertEquals(10, Hud.sprites(Hud.frame(), "minecraft:hud/food_empty", false).size());
    }
}
