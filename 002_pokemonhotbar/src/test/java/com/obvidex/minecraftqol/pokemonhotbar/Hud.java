package com.obvidex.minecraftqol.pokemonhotbar;

import java.util.List;

import net.minecraft.class_1132;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_332;
import net.minecraft.class_4174;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

/** Drives the stand-in game: one client per test JVM (its start runs the entrypoints), worlds, players and HUD frames. */
final class Hud {
    /** Where the game puts the status bars in the 640x360 window. */
    static final int LEFT = 229, RIGHT = 411, TOP = 321;
    static final class_310 CLIENT = new class_310(new class_320("Player", null), 640, 360);
    static final class_1792 BREAD = class_2378.method_10230(class_7923.field_41178, class_2960.method_60656("bread"), new class_1792(new class_1792.class_1793()));

    private Hud() {
    }

    /** Joins a new world as a new player with this health, hunger and stack in the main hand. */
    static class_746 join(boolean hardcore, float health, int food, float saturation, float exhaustion, class_1799 held) {
        class_638 world = new class_638(new class_5321(class_2960.method_60656("overworld")), () -> hardcore);
        CLIENT.joinWorld(world, new class_1132(() -> "World"), null);
        class_746 player = CLIENT.field_1724;
        player.setHealth(health);
        player.method_7344().method_7580(food);
        player.method_7344().method_7581(saturation);
        player.method_7344().method_35218(exhaustion);
        player.setStacksInHands(held, class_1799.field_8037);
        return player;
    }

    static class_1799 food(int nutrition, float saturation, boolean canAlwaysEat) {
        class_1799 stack = new class_1799(BREAD);
        stack.method_57379(class_9334.field_50075, new class_4174(nutrition, saturation, canAlwaysEat));
        return stack;
    }

    static List<class_332.Draw> frame() {
        class_332 context = new class_332(CLIENT);
        CLIENT.field_1705.render(context);
        return context.draws;
    }

    /** "x:sprite path" of each sprite drawn with that namespace and path prefix, in drawing order. */
    static List<String> sprites(List<class_332.Draw> draws, String prefix, boolean pulsing) {
        return draws.stream()
                .filter(draw -> draw.kind().equals("sprite") && draw.detail().startsWith(prefix) && (draw.alpha() < 1.0F) == pulsing)
                .map(draw -> draw.x() + ":" + draw.detail().substring(prefix.length()))
                .toList();
    }
}
