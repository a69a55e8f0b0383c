/*
 * Draws a box through the game's block entity render dispatcher and checks the vertices of the
 * paint overlay: one quad per painted pixel in its palette colour. Lid pixels move with the lid's
 * progress, while base pixels stay where they are. The static render method is also what the other
 * tests use to see what a box shows.
 */
package com.obvidex.minecraftqol.paintshulker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1767;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2627;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_638;

class InWorldRenderTest {
    /** One frame of the box, as the game's block-entity render dispatcher draws it. */
    static List<class_4597.class_4598.Vertex> render(class_2627 box, float lidProgress) {
        // The lid progress is set first because the overlay follows it; this test uses 0 for
        // closed and 1 for open.
        box.setAnimationProgress(lidProgress);
        class_4597.class_4598 vertexConsumers = new class_4597.class_4598();
        // A fresh matrix stack and a tickDelta of 0 leave positions in the box's own block space,
        // which is why the asserts compare against 0, 0.5 and 1.
        Game.client().method_31975().method_3550(box).method_3569(box, 0.0F, new class_4587(), vertexConsumers, 15728880, class_4608.field_21444);
        return vertexConsumers.vertices;
    }

    @Test
    void eachBoxInTheWorldShowsItsSavedDesignFollowingTheLid() {
        class_638 world = Game.join("World");
        class_2338 pos = new class_2338(4, 64, 4);
        class_2627 box = Game.placeBox(world, pos, class_1767.field_7964);
        PaintPattern pattern = Game.pattern(class_2350.field_11043, 0, 0, 15);
        pattern.set(class_2350.field_11036, 0, 0, 15);
        pattern.set(class_2350.field_11043, 0, 15, 1);
        Game.repository().store(world, pos, class_1767.field_7964, pattern);

        List<class_4597.class_4598.Vertex> closed = render(box, 0.0F);
        List<class_4597.class_4598.Vertex> open = render(box, 1.0F);

        // Lid first (the north face's row 0, then the top), then the base (the north face's row 15).
        assertEquals(12, closed.size());
        // Vertex 4 starts the second quad, the top pixel, drawn at height 1 in red: palette index
        // 15 gives the red dye colour.
        assertEquals(0xFF000000 | class_1767.field_7964.method_7787(), closed.get(4).argb);
        assertEquals(1.0F, closed.get(4).position.y, 0.005F);
        // Vertex 8 starts the base quad, the pixel in row 15 of the north face, on the plane z =
        // 0.
        assertEquals(0.0F, closed.get(8).position.z, 0.005F);
        // The open lid rises half a block and turns 270 degrees about the box's upright axis.
        for (int vertex = 0; vertex < 8; vertex++) {
            // For the eight lid vertices, y rises by 0.5, the new x is the old z and the new z is
            // 1 minus the old x; a point at x 0.25, z 0 ends at x 0, z 0.75.
            assertEquals(closed.get(vertex).position.y + 0.5F, open.get(vertex).position.y, 0.005F);
            assertEquals(closed.get(vertex).position.z, open.get(vertex).position.x, 0.005F);
            assertEquals(1.0F - closed.get(vertex).position.x, open.get(vertex).position.z, 0.005F);
        }
        // Base vertices do not move with the lid.
        assertEquals(closed.get(8).position, open.get(8).position);

        class_2627 plain = Game.placeBox(world, new class_2338(8, 64, 8), class_1767.field_7964);
        // An unpainted box adds no vertices.
        assertTrue(render(plain, 0.0F).isEmpty());
        // A box object made apart from the world draws nothing, though it has the painted position
        // and state; only a box that belongs to the world is looked up.
        assertTrue(render(new class_2627(pos, world.method_8320(pos)), 0.0F).isEmpty());
    }
}
