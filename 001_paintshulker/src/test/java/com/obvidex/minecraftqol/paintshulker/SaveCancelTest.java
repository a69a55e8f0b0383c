/*
 * Checks the editor's Save and Cancel buttons. Save stores the draft and writes the file, and
 * saving an empty draft removes the entry. A box that is gone before Save, or a Cancel, stores
 * nothing, and both buttons close the editor.
 */
package com.obvidex.minecraftqol.paintshulker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_LEFT;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1767;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_638;

class SaveCancelTest {
    /**
     * Each test instance joins a fresh world named World.
     */
    private final class_638 world = Game.join("World");
    private final PaintDesignRepository repository = Game.repository();

    private void paintAndClick(class_2338 pos, int[] button) {
        // A blue box with the editor opened on its top face and the default brush, palette index
        // 1.
        Game.placeBox(world, pos, class_1767.field_7966);
        Game.openEditor(pos, class_2350.field_11036);
        Game.clickCell(5, 6, GLFW_MOUSE_BUTTON_LEFT);
        Game.click(button, GLFW_MOUSE_BUTTON_LEFT);
        // Either button closes the editor.
        assertNull(Game.client().field_1755);
    }

    @Test
    void saveStoresTheDraftAndWritesTheFileAndAnEmptyDraftRemovesTheEntry() throws Exception {
        class_2338 pos = new class_2338(1, 64, 1);
        paintAndClick(pos, Game.SAVE);
        // The painted pixel (5, 6) was stored with index 1.
        assertEquals(1, repository.getDraft(world, pos, class_1767.field_7966).getPaletteIndex(class_2350.field_11036, 5, 6));
        assertEquals(1, Game.designFile().getAsJsonObject("designs").size());

        Game.openEditor(pos, class_2350.field_11036);
        // Clearing the only painted face leaves an empty draft.
        Game.click(Game.CLEAR, GLFW_MOUSE_BUTTON_LEFT);
        Game.click(Game.SAVE, GLFW_MOUSE_BUTTON_LEFT);
        assertTrue(repository.getDraft(world, pos, class_1767.field_7966).isEmpty());
        // An empty draft removes the entry from the file instead of keeping it.
        assertEquals(0, Game.designFile().getAsJsonObject("designs").size());
    }

    @Test
    void aBoxGoneBySaveAndCancelStoreNothing() {
        class_2338 gone = new class_2338(2, 64, 2);
        Game.placeBox(world, gone, class_1767.field_7966);
        Game.openEditor(gone, class_2350.field_11036);
        Game.clickCell(5, 6, GLFW_MOUSE_BUTTON_LEFT);
        // The box is removed while the editor is still open.
        world.method_8650(gone, false);
        String log = Game.log(() -> Game.click(Game.SAVE, GLFW_MOUSE_BUTTON_LEFT));
        assertTrue(log.contains("Did not save at 2, 64, 2 because the shulker is gone"), log);
        assertNull(Game.client().field_1755);
        // A new box at the same position shows that nothing was stored.
        Game.placeBox(world, gone, class_1767.field_7966);
        assertTrue(repository.getDraft(world, gone, class_1767.field_7966).isEmpty());

        class_2338 cancelled = new class_2338(3, 64, 3);
        // Cancel after painting stores nothing for that box.
        paintAndClick(cancelled, Game.CANCEL);
        assertTrue(repository.getDraft(world, cancelled, class_1767.field_7966).isEmpty());
    }
}
