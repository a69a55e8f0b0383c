/*
 * Tests the pattern's bounds and its byte form. Palette indices run from 0 to 16 and pixels from 0
 * to 15 on each face, and decode takes back what encode gave while rejecting a wrong length or
 * value.
 */
package com.obvidex.minecraftqol.paintshulker;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1767;
import net.minecraft.class_2350;

class PaintPatternTest {
    @Test
    void paletteIndicesAndPixelsOutsideTheFaceAreRefused() {
        PaintPattern pattern = new PaintPattern();
        // 16 is the highest index allowed and gives the colour field_7963 with full alpha.
        pattern.set(class_2350.field_11033, 15, 15, 16);
        assertEquals(0xFF000000 | class_1767.field_7963.method_7787(), pattern.getArgb(class_2350.field_11033, 15, 15));
        // Index 0 clears a pixel, which then reads back as argb 0.
        pattern.set(class_2350.field_11033, 15, 15, 0);
        assertEquals(0, pattern.getArgb(class_2350.field_11033, 15, 15));
        assertThrows(IllegalArgumentException.class, () -> pattern.set(class_2350.field_11036, 0, 0, 17));
        assertThrows(IllegalArgumentException.class, () -> pattern.set(class_2350.field_11036, 0, 0, -1));
        // Index 0 means no paint, so paletteColor has no colour for it.
        assertThrows(IllegalArgumentException.class, () -> PaintPattern.paletteColor(0));
        // On a face in the middle of the layout each of these would still land inside the array.
        assertThrows(IndexOutOfBoundsException.class, () -> pattern.set(class_2350.field_11034, -1, 0, 1));
        assertThrows(IndexOutOfBoundsException.class, () -> pattern.set(class_2350.field_11034, 16, 0, 1));
        assertThrows(IndexOutOfBoundsException.class, () -> pattern.getPaletteIndex(class_2350.field_11034, 0, -1));
        assertThrows(IndexOutOfBoundsException.class, () -> pattern.getPaletteIndex(class_2350.field_11034, 0, 16));
    }

    @Test
    void decodeTakesBackWhatEncodeGaveAndRejectsAWrongLengthOrValue() {
        PaintPattern pattern = Game.pattern(class_2350.field_11034, 3, 4, 16);
        // The round trip is compared byte by byte.
        assertArrayEquals(pattern.encode(), PaintPattern.decode(pattern.encode()).encode());
        // Exactly PIXEL_COUNT bytes are needed; one fewer is refused.
        assertThrows(IllegalArgumentException.class, () -> PaintPattern.decode(new byte[PaintPattern.PIXEL_COUNT - 1]));
        byte[] invalid = new byte[PaintPattern.PIXEL_COUNT];
        // 17 is one above the highest index, 16.
        invalid[100] = 17;
        assertThrows(IllegalArgumentException.class, () -> PaintPattern.decode(invalid));
        // (byte) 200 is -56 as a signed byte, so decode must refuse negative values as well as
        // values over 16.
        invalid[100] = (byte) 200;
        assertThrows(IllegalArgumentException.class, () -> PaintPattern.decode(invalid));
    }
}
