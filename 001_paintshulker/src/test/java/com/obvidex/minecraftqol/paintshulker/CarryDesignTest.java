/*
 * Tests that breaking a painted box queues its design as a pending transfer, which the next box of
 * the same colour placed afterwards takes. A box of another colour is passed over, and a second
 * box of the same colour gets nothing. It also checks that a break that does not happen gives the
 * design back after a wait, and that the queue keeps only the newest 64 entries. Each test joins
 * its own named world and shares the repository and one interaction manager built on the client
 * from Game.
 */
package com.obvidex.minecraftqol.paintshulker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1767;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2480;
import net.minecraft.class_2627;
import net.minecraft.class_2680;
import net.minecraft.class_4597;
import net.minecraft.class_636;
import net.minecraft.class_638;

class CarryDesignTest {
    private static final class_1767 RED = class_1767.field_7964;
    private final class_636 interactionManager = new class_636(Game.client());
    private final PaintDesignRepository repository = Game.repository();

    /** A red box that stands in the world already. */
    private static class_2627 box(class_638 world, class_2338 pos) {
        // Puts the state and then the block entity straight into the world instead of placing an
        // item, as if the box had stood there all along.
        class_2680 state = new class_2680(new class_2480(RED), Map.of());
        world.method_8501(pos, state);
        class_2627 box = new class_2627(pos, state);
        world.addBlockEntity(box);
        return box;
    }

    /** A red box that stands in the world already, painted with one pixel. */
    private void paintedBox(class_638 world, class_2338 pos, int pixel) {
        box(world, pos);
        // pixel % 16 and pixel / 16 turn a running number into a column and row, so 3 paints (3,
        // 0) and 65 would paint (1, 4); palette index 15 is what the asserts read back later.
        repository.store(world, pos, RED, Game.pattern(class_2350.field_11036, pixel % 16, pixel / 16, 15));
    }

    @Test
    void aBrokenBoxsDesignGoesOnTheNextPlacedBoxOfTheSameColour() throws Exception {
        class_638 world = Game.join("Carry");
        class_2338 source = new class_2338(0, 64, 0);
        paintedBox(world, source, 3);
        // Right after the break the design is no longer found under the old position and colour,
        // so it has left the box and sits in the queue.
        assertTrue(interactionManager.method_2899(source));
        assertNull(repository.find(world, source, RED));

        class_2338 blue = new class_2338(5, 64, 0);
        // The blue box comes first and must not take the red design, so a transfer goes by colour
        // and not by order alone.
        Game.placeBox(world, blue, class_1767.field_7966);
        assertNull(repository.find(world, blue, class_1767.field_7966));
        class_2338 destination = new class_2338(9, 64, 0);
        // The next red box gets it: pixel 3 is column 3, row 0, with palette index 15.
        Game.placeBox(world, destination, RED);
        assertEquals(15, repository.find(world, destination, RED).getPaletteIndex(class_2350.field_11036, 3, 0));
        class_2338 next = new class_2338(13, 64, 0);
        // A design is handed out once; nothing is left for a further red box.
        Game.placeBox(world, next, RED);
        assertNull(repository.find(world, next, RED));
    }

    @Test
    void aBreakThatDidNotHappenGivesTheDesignBackAfterTwoSeconds() throws Exception {
        class_638 world = Game.join("Rejected");
        class_2338 pos = new class_2338(0, 64, 0);
        paintedBox(world, pos, 7);
        // The result is not checked because the test acts out the server's refusal itself on the
        // next line.
        interactionManager.method_2899(pos);
        // The server refuses the break and the box comes back where it was.
        class_2627 back = box(world, pos);

        // Straight after the refused break the box draws nothing; the design comes back only once
        // the wait is over.
        assertTrue(InWorldRenderTest.render(back, 0.0F).isEmpty());
        // 2100 ms leaves a margin over the two seconds the test expects.
        Thread.sleep(2100);
        List<class_4597.class_4598.Vertex> shown = InWorldRenderTest.render(back, 0.0F);
        // The one painted pixel comes back as one quad of 4 vertices in palette colour 15 with
        // full alpha.
        assertEquals(4, shown.size());
        assertEquals(0xFF000000 | PaintPattern.paletteColor(15).method_7787(), shown.getFirst().argb);
    }

    @Test
    void theQueueKeepsTheNewest64() throws Exception {
        class_638 world = Game.join("Queue");
        // 65 breaks, one more than the queue keeps, each box painted at a different pixel so the
        // design left over can be told apart.
        for (int box = 0; box < 65; box++) {
            class_2338 pos = new class_2338(box * 3, 64, 50);
            paintedBox(world, pos, box);
            interactionManager.method_2899(pos);
        }
        // The saved queue holds 64 entries, so box 0's design was dropped.
        assertEquals(64, Game.designFile().getAsJsonArray("pendingTransfers").size());
        class_2338 destination = new class_2338(0, 64, 60);
        Game.placeBox(world, destination, RED);
        // The first red box placed takes the oldest entry left, box 1's design: pixel 1 is column
        // 1, row 0, with index 15.
        assertEquals(15, repository.find(world, destination, RED).getPaletteIndex(class_2350.field_11036, 1, 0));
    }
}
