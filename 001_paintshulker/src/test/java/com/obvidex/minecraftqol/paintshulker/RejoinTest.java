/*
 * Checks what happens to designs when the same named world is joined again with its boxes at other
 * positions. A group moves with a matching box only when the shift is 128 blocks or more and
 * exactly one candidate fits. A world that was left must not be held in memory. The tests vary a
 * box's surroundings only by stone on its east side.
 */
package com.obvidex.minecraftqol.paintshulker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1767;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2627;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_638;
import net.minecraft.class_7923;

class RejoinTest {
    private static final class_1767 RED = class_1767.field_7964;
    private static final class_1767 BLUE = class_1767.field_7966;
    /**
     * A new block registered under the id stone, in a state with no properties, so a box can have
     * different surroundings.
     */
    private static final class_2680 STONE = new class_2680(class_2378.method_10230(class_7923.field_41175, class_2960.method_60656("stone"), new class_2248()), Map.of());
    private final PaintDesignRepository repository = Game.repository();

    /** A placed box, with stone on its east side or not, painted with that palette index at the top's first pixel (-1: unpainted). */
    private class_2627 paintedBox(class_638 world, class_2338 pos, class_1767 color, boolean stoneBeside, int paletteIndex) {
        class_2627 box = Game.placeBox(world, pos, color);
        if (stoneBeside) {
            // The stone goes one block along +x from the box.
            world.method_8501(pos.method_10069(1, 0, 0), STONE);
        }
        if (paletteIndex >= 0) {
            // Palette index goes on the top face's pixel (0, 0).
            repository.store(world, pos, color, Game.pattern(class_2350.field_11036, 0, 0, paletteIndex));
        }
        return box;
    }

    /** The colours the game's renderer draws on the box. */
    private static List<Integer> shown(class_2627 box) {
        // Distinct colours, so one painted pixel gives a list of one colour.
        return InWorldRenderTest.render(box, 0.0F).stream().map(vertex -> vertex.argb).distinct().toList();
    }

    private static List<Integer> palette(int paletteIndex) {
        // In the same full-alpha form as the vertex colours.
        return List.of(0xFF000000 | PaintPattern.paletteColor(paletteIndex).method_7787());
    }

    @Test
    void afterAMoveOf128BlocksOrMoreAMatchingBoxGetsItsGroupBackMovedByTheSameOffset() {
        class_638 firstVisit = Game.join("Group");
        // The red box with stone beside is the one that can be matched later.
        paintedBox(firstVisit, new class_2338(0, 64, 0), RED, true, 1);
        // The blue box has no stone beside it on the first visit.
        paintedBox(firstVisit, new class_2338(6, 65, 0), BLUE, false, 2);

        // The world moved by exactly 128 blocks along Z. The blue box's surroundings changed, so only
        // the red box's match can bring its design; a far red box in other surroundings gets nothing.
        class_638 rejoined = Game.join("Group");
        // Placed first and red, but without stone beside it, so it matches nothing.
        class_2627 elsewhere = paintedBox(rejoined, new class_2338(300, 64, 300), RED, false, -1);
        class_2627 red = paintedBox(rejoined, new class_2338(0, 64, 128), RED, true, -1);
        // The blue box now has stone and so no longer matches itself, yet it gets index 2 by
        // moving with the red box's group by (0, 0, 128).
        class_2627 blue = paintedBox(rejoined, new class_2338(6, 65, 128), BLUE, true, -1);

        assertEquals(List.of(), shown(elsewhere));
        assertEquals(palette(1), shown(red));
        assertEquals(palette(2), shown(blue));
    }

    @Test
    void severalCandidatesOrAMoveUnder128BlocksMoveNothing() {
        class_638 firstVisit = Game.join("Ambiguous");
        paintedBox(firstVisit, new class_2338(0, 64, 300), RED, false, 1);
        // Two red boxes without stone, so a later red box without stone has two candidates.
        paintedBox(firstVisit, new class_2338(20, 64, 300), RED, false, 2);
        paintedBox(firstVisit, new class_2338(0, 64, 600), BLUE, true, 3);

        class_638 rejoined = Game.join("Ambiguous");
        // Two candidates fit this box, 300 and 280 blocks away, so neither design moves.
        paintedBox(rejoined, new class_2338(300, 64, 300), RED, false, -1);
        // The blue box is shifted 127 blocks along x, one short of 128, so its design stays.
        paintedBox(rejoined, new class_2338(127, 64, 600), BLUE, true, -1);

        assertNull(repository.find(rejoined, new class_2338(300, 64, 300), RED));
        assertNull(repository.find(rejoined, new class_2338(127, 64, 600), BLUE));
        class_638 again = Game.join("Ambiguous");
        // In a third join, the design is still under its first position, so the ambiguous match
        // changed nothing.
        assertEquals(2, repository.find(again, new class_2338(20, 64, 300), RED).getPaletteIndex(class_2350.field_11036, 0, 0));
    }

    @Test
    void aWorldLeftBehindIsFreed() throws InterruptedException {
        class_638 left = Game.join("Left");
        paintedBox(left, new class_2338(0, 64, 0), RED, false, 1);
        // Drawing a box makes the repository look this world up.
        shown(paintedBox(left, new class_2338(2, 64, 0), BLUE, false, -1));
        WeakReference<class_638> reference = new WeakReference<>(left);
        // Drops the test's own reference, so only the repository could still hold the world.
        left = null;
        class_638 next = Game.join("Left");
        shown(paintedBox(next, new class_2338(2, 64, 0), BLUE, false, -1));
        // Up to 50 collection rounds 20 ms apart, about one second at most.
        for (int i = 0; i < 50 && reference.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(reference.get());
    }
}
