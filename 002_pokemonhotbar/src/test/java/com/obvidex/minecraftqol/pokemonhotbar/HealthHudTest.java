/*
 * Checks the mod's heart row: pulsing previews of the health the held food would heal, the cases
 * that draw no preview, and the frozen, withered and poisoned containers in this mod's namespace.
 * The HUD's heart-type enum is reached by reflection to check the paths it returns. Heart slot i
 * sits at x = LEFT + 8·i.
 */
package com.obvidex.minecraftqol.pokemonhotbar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1267;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_746;

class HealthHudTest {
    private static final String STATUS = "minecraft_qol_pokemon_hotbar:hud/heart/";

    /** Health 16 and food 13 without saturation, holding food worth 5: one half heart (to 17) is previewed. */
    private static List<String> previewWith(Consumer<class_746> change) {
        class_746 player = Hud.join(false, 16.0F, 13, 0.0F, 0.0F, Hud.food(5, 0.0F, false));
        change.accept(player);
        // Only pulsing minecraft heart sprites are kept, so the list holds the previewed hearts
        // alone.
        return Hud.sprites(Hud.frame(), "minecraft:hud/heart/", true);
    }

    @Test
    void theHeartsTheHeldFoodWouldHealArePreviewed() {
        // Food 18 heals one point, whose exhaustion takes food below 18: the estimate stops there.
        assertEquals(List.of("293:half"), previewWith(player -> { }));
        // At full food, saturation 15 + 15 is held to 20, and each heal paid from less than 6
        // saturation counts in part: 15.5 points, to health 16.5.
        Hud.join(false, 1.0F, 20, 15.0F, 0.0F, Hud.food(1, 15.0F, true));
        // Health 16.5 fills slots 0 to 7 and half of slot 8, which is x 229 to 293.
        assertEquals(List.of("229:full", "237:full", "245:full", "253:full", "261:full", "269:full", "277:full", "285:full", "293:half"), Hud.sprites(Hud.frame(), "minecraft:hud/heart/", true));
    }

    @Test
    void noPreviewOnPeacefulWithoutNaturalRegenerationUnderPoisonWitherOrRegenerationOrAtFullHealth() {
        // previewWith builds a fresh player for each change, so each case has one cause.
        List<Consumer<class_746>> changes = List.of(
                player -> player.method_37908().setDifficulty(class_1267.field_5801),
                player -> player.method_37908().method_8450().set(class_1928.field_19395, false),
                player -> player.addStatusEffect(class_1294.field_5899),
                player -> player.addStatusEffect(class_1294.field_5920),
                player -> player.addStatusEffect(class_1294.field_5924),
                player -> player.setHealth(20.0F),
                player -> player.method_7344().method_7580(20));
        // In the last case, food 20 makes method_7332 refuse bread that cannot always be eaten, so
        // no preview is drawn.
        for (Consumer<class_746> change : changes) {
            assertEquals(List.of(), previewWith(change));
        }
    }

    @Test
    void poisonedWitheredAndFrozenHeartContainers() throws ReflectiveOperationException {
        class_746 player = Hud.join(false, 20.0F, 20, 5.0F, 0.0F, class_1799.field_8037);
        // A new player with no effects gets no container from this mod.
        assertEquals(List.of(), Hud.sprites(Hud.frame(), STATUS, false));
        player.setFrozen(true);
        // split drops the x part of the entry. Frozen alone gives the frozen container.
        assertEquals("frozen_container", Hud.sprites(Hud.frame(), STATUS, false).getFirst().split(":")[1]);
        player.addStatusEffect(class_1294.field_5920);
        // Wither wins over frozen.
        assertEquals("withered_container", Hud.sprites(Hud.frame(), STATUS, false).getFirst().split(":")[1]);
        player.addStatusEffect(class_1294.field_5899);
        List<String> containers = Hud.sprites(Hud.frame(), STATUS, false);
        // Poison wins over both and applies to all ten containers.
        assertEquals(10, containers.size());
        // Containers are drawn from slot 9 down, so the last one lands at LEFT.
        assertEquals(Hud.LEFT + ":poisoned_container", containers.getLast());

        Hud.join(true, 20.0F, 20, 5.0F, 0.0F, class_1799.field_8037).addStatusEffect(class_1294.field_5899);
        assertEquals("poisoned_container_hardcore", Hud.sprites(Hud.frame(), STATUS, false).getFirst().split(":")[1]);
        // Called directly on the enum, CONTAINER for a hardcore, blinking heart also gives this
        // mod's poisoned path.
        assertEquals(STATUS + "poisoned_container_hardcore_blinking", texture("CONTAINER", true, false, true));
        assertEquals("minecraft:hud/heart/poisoned_full", texture("POISONED", false, false, false));
    }

    /** HeartType.getTexture, as the game's heart drawing calls it (the enum is not public). */
    private static String texture(String heartType, boolean hardcore, boolean half, boolean blinking) throws ReflectiveOperationException {
        Class<?> type = Class.forName("net.minecraft.class_329$class_6411");
        // getMethod finds the public method by its name and its three boolean parameters.
        Method getTexture = type.getMethod("method_52705", boolean.class, boolean.class, boolean.class);
        // The enum is not public, so invoke would throw IllegalAccessException without this call.
        getTexture.setAccessible(true);
        // The constant is matched by name, and an unknown name makes orElseThrow fail the test.
        Object constant = Arrays.stream(type.getEnumConstants()).filter(value -> ((Enum<?>) value).name().equals(heartType)).findFirst().orElseThrow();
        return getTexture.invoke(constant, hardcore, half, blinking).toString();
    }
}
