/*
 * Checks the client's first start: the loader registers the brush item under the mod's id, and the
 * log reports the missing design file and the start message. A box placed afterwards has an empty
 * draft, and no design file is written.
 */
package com.obvidex.minecraftqol.paintshulker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1767;
import net.minecraft.class_2338;
import net.minecraft.class_638;
import net.minecraft.class_7923;

class PaintShulkerStartTest {
    @Test
    void theLoaderRegistersTheBrushAndTheRepositoryStartsEmptyWithoutAFile() {
        // The log is captured around Game.client(), which creates the client on first use.
        String log = Game.log(Game::client);

        assertEquals("minecraft_qol_paint_shulker:paint_brush", class_7923.field_41178.method_10221(PaintShulkerMod.PAINT_BRUSH).toString());
        assertTrue(log.contains("No existing design file; starting empty"), log);
        assertTrue(log.contains("Initialized v1.6.8"), log);
        class_638 world = Game.join("World");
        class_2338 pos = new class_2338(0, 64, 0);
        Game.placeBox(world, pos, class_1767.field_7964);
        assertTrue(Game.repository().getDraft(world, pos, class_1767.field_7964).isEmpty());
        // Starting the client and placing an unpainted box do not create the file.
        assertFalse(Files.exists(Game.DESIGN_FILE));
    }
}
