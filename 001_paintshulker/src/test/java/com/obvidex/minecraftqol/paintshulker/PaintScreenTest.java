/*
 * Drives the paint editor with mouse events on the client's current screen, opened from a red
 * box's north face. It covers brush size, painting and erasing, face buttons, the palette and
 * Clear Face, and a preview that turns, zooms and resets while face focus follows it. It also
 * covers tooltips and the text drawn. Each check reads state back only by rendering the screen and
 * searching the recorded fill, text, tooltip and vertex draws.
 */
package com.obvidex.minecraftqol.paintshulker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_LEFT;
import static org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_RIGHT;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_1767;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4597;

class PaintScreenTest {
    /**
     * Colours as the grid reports them: the dye colour with full alpha. With no palette cell
     * chosen, the brush paints white.
     */
    private static final int WHITE = 0xFF000000 | class_1767.field_7952.method_7787();
    private static final int RED = 0xFF000000 | class_1767.field_7964.method_7787();
    private class_437 screen;

    @BeforeEach
    void openTheEditorOnTheNorthFace() {
        // Every test starts in a fresh world named World with one red box.
        class_2338 pos = new class_2338(10, 64, 10);
        Game.placeBox(Game.join("World"), pos, class_1767.field_7964);
        Game.openEditor(pos, class_2350.field_11043);
        // The editor that the right click opens is the client's current screen.
        screen = Game.client().field_1755;
    }

    private void drag(int[] at, int button, double deltaX) {
        // The +1 puts the pointer inside the cell or button rather than on its edge; the drag
        // moves only along x.
        screen.method_25403(at[0] + 1, at[1] + 1, button, deltaX, 0.0D);
    }

    private static int[] cellAt(int x, int y) {
        // The top-left corner of a grid cell in window pixels; cell (3, 4) is at (350 + 18, 137 +
        // 24) = (368, 161).
        return new int[] {Game.GRID_X + x * Game.PIXEL, Game.GRID_Y + y * Game.PIXEL};
    }

    private static String tooltip(int[] at) {
        // Takes the first tooltip drawn with the mouse at that point, or null if none is drawn.
        return Game.render(at[0] + 1, at[1] + 1).draws.stream().filter(draw -> draw.kind().equals("tooltip")).map(class_332.Draw::detail).findFirst().orElse(null);
    }

    @Test
    void clickAndDragPaintWithTheBrushSizeAndRightClickErases() {
        Game.clickCell(3, 4, GLFW_MOUSE_BUTTON_LEFT);
        // Dragging from cell 3 across cells 4 and 5 paints each cell the pointer passes over.
        drag(cellAt(4, 4), GLFW_MOUSE_BUTTON_LEFT, 6.0D);
        drag(cellAt(5, 4), GLFW_MOUSE_BUTTON_LEFT, 6.0D);
        // A right click erases (4, 4) again, which leaves a gap in the row.
        Game.clickCell(4, 4, GLFW_MOUSE_BUTTON_RIGHT);
        // A left click on the brush raises the size by one; two clicks go from 1 to 3.
        Game.click(Game.BRUSH, GLFW_MOUSE_BUTTON_LEFT);
        Game.click(Game.BRUSH, GLFW_MOUSE_BUTTON_LEFT);
        Game.clickCell(0, 15, GLFW_MOUSE_BUTTON_LEFT);
        // Scrolling down over the brush button lowers the size from 3 to 2.
        screen.method_25401(Game.BRUSH[0] + 1, Game.BRUSH[1] + 1, 0.0D, -1.0D);
        Game.clickCell(10, 10, GLFW_MOUSE_BUTTON_LEFT);
        // A right click lowers it from 2 to 1.
        Game.click(Game.BRUSH, GLFW_MOUSE_BUTTON_RIGHT);
        Game.clickCell(14, 0, GLFW_MOUSE_BUTTON_LEFT);

        class_332 context = Game.render(0, 0);
        assertEquals(List.of(WHITE, 0, WHITE), List.of(Game.cell(context, 3, 4), Game.cell(context, 4, 4), Game.cell(context, 5, 4)));
        // Size 3 at the corner is kept inside the grid: columns 0..2, rows 13..15.
        assertEquals(List.of(WHITE, WHITE, 0, 0), List.of(Game.cell(context, 2, 13), Game.cell(context, 0, 15), Game.cell(context, 3, 15), Game.cell(context, 0, 12)));
        // Size 2 puts the extra pixel right and down; size 1 paints one pixel.
        assertEquals(List.of(WHITE, WHITE, 0), List.of(Game.cell(context, 11, 11), Game.cell(context, 10, 10), Game.cell(context, 9, 9)));
        assertEquals(List.of(WHITE, 0), List.of(Game.cell(context, 14, 0), Game.cell(context, 15, 0)));

        // The size stays within 1..5.
        Game.click(Game.BRUSH, GLFW_MOUSE_BUTTON_RIGHT);
        assertEquals("Brush size 1x1: click or scroll to change", tooltip(Game.BRUSH));
        // From 1, five clicks would reach 6, but the size stops at 5.
        for (int click = 0; click < 5; click++) {
            Game.click(Game.BRUSH, GLFW_MOUSE_BUTTON_LEFT);
        }
        assertEquals("Brush size 5x5: click or scroll to change", tooltip(Game.BRUSH));
    }

    @Test
    void faceButtonsPaletteAndClearFace() {
        // Face button 2 is labelled R, and palette cell 15 is red.
        Game.click(Game.faceButton(2), GLFW_MOUSE_BUTTON_LEFT);
        Game.click(Game.paletteCell(15), GLFW_MOUSE_BUTTON_LEFT);
        Game.clickCell(0, 0, GLFW_MOUSE_BUTTON_LEFT);
        assertEquals("R", Game.selectedFace(Game.render(0, 0)));
        assertEquals(RED, Game.cell(Game.render(0, 0), 0, 0));

        // Face 0, labelled Top, has its own pixels, so (0, 0) there is unpainted.
        Game.click(Game.faceButton(0), GLFW_MOUSE_BUTTON_LEFT);
        assertEquals(0, Game.cell(Game.render(0, 0), 0, 0));
        // The red chosen on face R is still the brush colour on this face.
        Game.clickCell(1, 1, GLFW_MOUSE_BUTTON_LEFT);
        // Palette cell 0 is the eraser, so the click at (2, 2) paints nothing.
        Game.click(Game.paletteCell(0), GLFW_MOUSE_BUTTON_LEFT);
        Game.clickCell(2, 2, GLFW_MOUSE_BUTTON_LEFT);
        Game.click(Game.faceButton(2), GLFW_MOUSE_BUTTON_LEFT);
        // Clear Face empties only the face shown, R; face 0 keeps its red pixel at (1, 1).
        Game.click(Game.CLEAR, GLFW_MOUSE_BUTTON_LEFT);
        assertEquals(0, Game.cell(Game.render(0, 0), 0, 0));
        Game.click(Game.faceButton(0), GLFW_MOUSE_BUTTON_LEFT);
        assertEquals(RED, Game.cell(Game.render(0, 0), 1, 1));
    }

    private float previewWidth() {
        // The preview's width on screen is the largest vertex x minus the smallest.
        List<class_4597.class_4598.Vertex> vertices = Game.render(0, 0).method_51450().vertices;
        double min = vertices.stream().mapToDouble(vertex -> vertex.position.x).min().orElseThrow();
        return (float) (vertices.stream().mapToDouble(vertex -> vertex.position.x).max().orElseThrow() - min);
    }

    @Test
    void thePreviewTurnsZoomsAndResetsAndFaceFocusFollowsIt() {
        // Two opposite corners are painted so that the quads span the whole face.
        Game.clickCell(0, 0, GLFW_MOUSE_BUTTON_LEFT);
        Game.clickCell(15, 15, GLFW_MOUSE_BUTTON_LEFT);
        float width = previewWidth();
        Game.click(Game.PREVIEW, GLFW_MOUSE_BUTTON_LEFT);
        // The drag starts on the preview and goes on over the grid; turning the view 50 pixels
        // moves the selected face to R while focus is on.
        drag(cellAt(3, 3), GLFW_MOUSE_BUTTON_LEFT, 50.0D);
        screen.method_25406(0, 0, GLFW_MOUSE_BUTTON_LEFT);
        assertEquals("R", Game.selectedFace(Game.render(0, 0)));

        for (int scroll = 0; scroll < 10; scroll++) {
            // Ten scroll steps up over the preview, with a face button clicked afterwards, still
            // give 1.35 times the first width, so choosing a face keeps the zoom.
            screen.method_25401(Game.PREVIEW[0] + 1, Game.PREVIEW[1] + 1, 0.0D, 1.0D);
        }
        Game.click(Game.faceButton(1), GLFW_MOUSE_BUTTON_LEFT);
        assertEquals(1.35F, previewWidth() / width, 1.0E-3F);
        // A right click on the preview resets the view to the starting width.
        Game.click(Game.PREVIEW, GLFW_MOUSE_BUTTON_RIGHT);
        assertEquals(width, previewWidth(), 1.0E-3F);

        // This click turns focus off, so turning and resetting the preview leave the chosen face
        // at F.
        Game.click(Game.FOCUS, GLFW_MOUSE_BUTTON_LEFT);
        Game.click(Game.PREVIEW, GLFW_MOUSE_BUTTON_LEFT);
        drag(Game.PREVIEW, GLFW_MOUSE_BUTTON_LEFT, 50.0D);
        screen.method_25406(0, 0, GLFW_MOUSE_BUTTON_LEFT);
        Game.click(Game.PREVIEW, GLFW_MOUSE_BUTTON_RIGHT);
        assertEquals("F", Game.selectedFace(Game.render(0, 0)));
        // Turning focus back on selects a face again, here B.
        Game.click(Game.FOCUS, GLFW_MOUSE_BUTTON_LEFT);
        assertEquals("B", Game.selectedFace(Game.render(0, 0)));
    }

    @Test
    void tooltipsAndTheRenderedScreenWithTheDraftOverThePreviewBox() {
        assertEquals("Brush size 1x1: click or scroll to change", tooltip(Game.BRUSH));
        // Face 0 is the top face, and palette cell 4 is Light Blue.
        assertEquals("Top", tooltip(Game.faceButton(0)));
        assertEquals("Eraser", tooltip(Game.paletteCell(0)));
        assertEquals("Light Blue", tooltip(Game.paletteCell(4)));

        Game.clickCell(7, 7, GLFW_MOUSE_BUTTON_LEFT);
        class_332 context = Game.render(0, 0);
        List<String> texts = context.draws.stream().filter(draw -> draw.kind().equals("text")).map(class_332.Draw::detail).toList();
        // The position text is x, y and z of the box, with two spaces between them.
        assertTrue(texts.containsAll(List.of("Paint Shulker Box", "10  64  10", "Focus: On", "Brush 1", "Clear Face", "Cancel", "Save", "Left click paints, right click erases")), texts.toString());
        List<class_4597.class_4598.Vertex> vertices = context.method_51450().vertices;
        // The single painted pixel of the unsaved draft shows on the preview box as one white quad
        // of 4 vertices.
        assertEquals(4, vertices.size());
        assertTrue(vertices.stream().allMatch(vertex -> vertex.argb == WHITE));
    }
}
