package com.obvidex.minecraftqol.paintshulker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1767;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_638;
import net.minecraft.class_7923;

class RejoinTest {
    private static final class_1767 RED = class_1767.field_7964;
    private static final class_1767 BLUE = class_1767.field_7966;
    private static final class_2680 STONE = new class_2680(class_2378.method_10230(class_7923.field_41175, class_2960.method_60656("stone"), new class_2248()), Map.of());
    private final PaintDesignRepository repository = Game.repository();

    private void paintedBox(class_638 world, class_2338 pos, class_1767 color, boolean stoneBeside, int pixel) {
        Game.placeBox(world, pos, color);
        if (stoneBeside) {
            world.method_8501(pos.method_10069(1, 0, 0), STONE);
        }
        if (pixel >= 0) {
            repository.store(world, pos, color, Game.pattern(class_2350.field_11036, pixel, 0, 15));
        }
    }

    @Test
    void afterAMoveOf128BlocksOrMoreAMatchingBoxGetsItsGroupBackMovedByTheSameOffset() {
        class_638 firstVisit = Game.join("Group");
        paintedBox(firstVisit, new class_2338(0, 64, 0), RED, true, 1);
        paintedBox(firstVisit, new class_2338(6, 65, 0), BLUE, false, 2);

        class_638 rejoined = Game.join("Group");
        paintedBox(rejoined, new class_2338(200, 64, 0), RED, true, -1);
        paintedBox(rejoined, new class_2338(206, 65, 0), BLUE, false, -1);

        assertEquals(15, repository.find(rejoined, new class_2338(200, 64, 0), RED).getPaletteIndex(class_2350.field_11036, 1, 0));
        assertEquals(15, repository.find(rejoined, new class_2338(206, 65, 0), BLUE).getPaletteIndex(class_2350.field_11036, 2, 0));
        assertNull(repository.find(rejoined, new class_2338(0, 64, 0), RED));
    }

    @Test
    void severalCandidatesOrAMoveUnder128BlocksMoveNothing() {
        class_638 firstVisit = Game.join("Ambiguous");
        paintedBox(firstVisit, new class_2338(0, 64, 300), RED, false, 1);
        paintedBox(firstVisit, new class_2338(20, 64, 300), RED, false, 2);
        paintedBox(firstVisit, new class_2338(0, 64, 600), BLUE, true, 3);

        class_638 rejoined = Game.join("Ambiguous");
        paintedBox(rejoined, new class_2338(300, 64, 300), RED, false, -1);
        paintedBox(rejoined, new class_2338(127, 64, 600), BLUE, true, -1);

        assertNull(repository.find(rejoined, new class_2338(300, 64, 300), RED));
        assertNull(repository.find(rejoined, new class_2338(127, 64, 600), BLUE));
        class_638 again = Game.join("Ambiguous");
        assertEquals(15, repository.find(again, new class_2338(20, 64, 300), RED).getPaletteIndex(class_2350.field_11036, 2, 0));
    }
}
