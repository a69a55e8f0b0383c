/*
 * Checks the tooltip line the mod adds to food stacks and the food line it adds to the debug
 * screen's left text. The default locale is German, so the numbers must still print with a dot.
 * AppleSkinTest also uses the two static helpers.
 */
package com.obvidex.minecraftqol.pokemonhotbar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_340;
import net.minecraft.class_746;

class TextLinesTest {
    /**
     * The locale is read once when the class loads, before any test changes it, so
     * restoreTheLocale can put it back.
     */
    private static final Locale LOCALE = Locale.getDefault();

    static List<String> tooltip(class_1799 stack, class_746 player) {
        return stack.method_7950(class_1792.class_9635.field_51353, player, class_1836.field_41070).stream().map(class_2561::getString).toList();
    }

    static List<String> debugLeftText() {
        class_332 context = new class_332(Hud.CLIENT);
        new class_340(Hud.CLIENT).render(context);
        // Each draw's detail is the text line drawn.
        return context.draws.stream().map(class_332.Draw::detail).toList();
    }

    /** A default locale that writes a decimal comma: the lines keep a dot. */
    @BeforeEach
    void useADecimalComma() {
        Locale.setDefault(Locale.GERMANY);
    }

    @AfterEach
    void restoreTheLocale() {
        Locale.setDefault(LOCALE);
    }

    @Test
    void foodGetsAHungerAndSaturationTooltipLine() {
        class_746 player = Hud.join(false, 20.0F, 20, 5.0F, 0.0F, class_1799.field_8037);
        // Nutrition and saturation come from the stack's food component, and 6.0 keeps its dot.
        assertEquals(List.of("item.minecraft.bread", "Hunger +5  Saturation +6.0"), tooltip(Hud.food(5, 6.0F, false), player));
        // A stack with no food component set gets only its name.
        assertEquals(List.of("item.minecraft.bread"), tooltip(new class_1799(Hud.BREAD), player));
    }

    @Test
    void theDebugScreenGetsAFoodLine() {
        Hud.join(false, 20.0F, 13, 2.0F, 1.5F, class_1799.field_8037);
        // Exhaustion is written with two decimals, against 4.00.
        assertEquals(List.of("Minecraft 1.21.1 (stand-in)", "Food: 13 / 20, Saturation: 2.0, Exhaustion: 1.50 / 4.00"), debugLeftText());
        Hud.CLIENT.field_1724 = null;
        // With no player, the food line is left out.
        assertEquals(List.of("Minecraft 1.21.1 (stand-in)"), debugLeftText());
    }
}
