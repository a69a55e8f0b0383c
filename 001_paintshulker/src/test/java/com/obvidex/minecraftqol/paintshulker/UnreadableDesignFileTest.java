/*
 * Checks that a design file cut off mid-JSON is reported in the log text Game.log returns for
 * starting the client, that the repository then holds no draft for a newly placed box, and that
 * storing a pattern still writes a design file.
 */
package com.obvidex.minecraftqol.paintshulker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1767;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_638;

class UnreadableDesignFileTest {
    @Test
    void anUnreadableFileIsLoggedAndTheRepositoryStartsEmpty() throws Exception {
        // The text ends right after the key, so the JSON cannot be parsed.
        Files.writeString(Game.DESIGN_FILE, "{\"designs\": ");

        String log = Game.log(Game::client);

        assertTrue(log.contains("Failed to load " + Game.DESIGN_FILE + "; continuing with no designs"), log);
        class_638 world = Game.join("World");
        class_2338 pos = new class_2338(0, 64, 0);
        Game.placeBox(world, pos, class_1767.field_7966);
        PaintDesignRepository repository = Game.repository();
        assertTrue(repository.getDraft(world, pos, class_1767.field_7966).isEmpty());
        assertTrue(repository.store(world, pos, class_1767.field_7966, Game.pattern(class_2350.field_11043, 0, 0, 1)));
        // A single entry shows the store wrote from the empty repository and kept nothing from the
        // broken file.
        assertEquals(1, Game.designFile().getAsJsonObject("designs").size());
    }
}
