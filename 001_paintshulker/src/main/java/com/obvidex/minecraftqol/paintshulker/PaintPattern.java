/*
 * Holds paint for six 16x16 faces in one flat byte array, where 0 means unpainted and 1 to
 * PALETTE.length select PALETTE[value - 1]. set and clear write, while getPaletteIndex and getArgb
 * read. encode and decode move the raw bytes out and in, and decode rejects a wrong length or
 * value. Every path in or out copies the array.
 */
package com.obvidex.minecraftqol.paintshulker;

import java.util.Arrays;

import net.minecraft.class_1767;
import net.minecraft.class_2350;

/** Mutable paint data: six independent 16x16 face layers of palette indices (0 = unpainted). */
public final class PaintPattern {
    public static final int FACE_SIZE = 16;
    public static final int FACE_COUNT = 6;
    public static final int PIXEL_COUNT = FACE_SIZE * FACE_SIZE * FACE_COUNT;
    private static final class_1767[] PALETTE = class_1767.values();

    private final byte[] pixels;

    public PaintPattern() {
        pixels = new byte[PIXEL_COUNT];
    }

    /**
     * Takes the array without copying; both callers pass a fresh copy.
     */
    private PaintPattern(byte[] pixels) {
        this.pixels = pixels;
    }

    public PaintPattern copy() {
        return new PaintPattern(Arrays.copyOf(pixels, pixels.length));
    }

    public int getPaletteIndex(class_2350 face, int x, int y) {
        // Read unsigned, so stored values above 127 come back positive.
        return Byte.toUnsignedInt(pixels[index(face, x, y)]);
    }

    public int getArgb(class_2350 face, int x, int y) {
        int paletteIndex = getPaletteIndex(face, x, y);
        if (paletteIndex == 0) return 0x00000000;
        // Index 1 selects PALETTE[0], and the top byte is forced to 0xFF, so every painted pixel
        // is opaque.
        return 0xFF000000 | PALETTE[paletteIndex - 1].method_7787();
    }

    public void set(class_2350 face, int x, int y, int paletteIndex) {
        // 0 clears a pixel, and the upper bound is inclusive because getArgb subtracts one.
        if (paletteIndex < 0 || paletteIndex > PALETTE.length) {
            throw new IllegalArgumentException("Palette index out of range: " + paletteIndex);
        }
        pixels[index(face, x, y)] = (byte) paletteIndex;
    }

    public void clear(class_2350 face) {
        int start = faceIndex(face) * FACE_SIZE * FACE_SIZE;
        Arrays.fill(pixels, start, start + FACE_SIZE * FACE_SIZE, (byte) 0);
    }

    public boolean isEmpty() {
        for (byte pixel : pixels) {
            if (pixel != 0) return false;
        }
        return true;
    }

    public int paintedPixelCount() {
        int count = 0;
        for (byte pixel : pixels) {
            if (pixel != 0) count++;
        }
        return count;
    }

    public byte[] encode() {
        return Arrays.copyOf(pixels, pixels.length);
    }

    public static PaintPattern decode(byte[] bytes) {
        if (bytes.length != PIXEL_COUNT) {
            throw new IllegalArgumentException("Expected " + PIXEL_COUNT + " pixels, got " + bytes.length);
        }
        for (byte value : bytes) {
            // Same bound as set, so a decoded pattern never makes getArgb index past PALETTE.
            if (Byte.toUnsignedInt(value) > PALETTE.length) {
                throw new IllegalArgumentException("Stored palette value is invalid");
            }
        }
        return new PaintPattern(Arrays.copyOf(bytes, bytes.length));
    }

    public static class_1767 paletteColor(int paletteIndex) {
        if (paletteIndex < 1 || paletteIndex > PALETTE.length) {
            throw new IllegalArgumentException("Palette index out of range: " + paletteIndex);
        }
        return PALETTE[paletteIndex - 1];
    }

    private static int index(class_2350 face, int x, int y) {
        if (x < 0 || x >= FACE_SIZE || y < 0 || y >= FACE_SIZE) {
            throw new IndexOutOfBoundsException("Pixel outside 16x16 face: " + x + "," + y);
        }
        // Face block, then row, then column: field_11034 (index 2), x = 3, y = 1 gives 512 + 16 +
        // 3 = 531.
        return faceIndex(face) * FACE_SIZE * FACE_SIZE + y * FACE_SIZE + x;
    }

    private static int faceIndex(class_2350 face) {
        // This order fixes each face's block in encoded data, so changing it reinterprets stored
        // bytes.
        return switch (face) {
            case class_2350.field_11036 -> 0;
            case class_2350.field_11043 -> 1;
            case class_2350.field_11034 -> 2;
            case class_2350.field_11035 -> 3;
            case class_2350.field_11039 -> 4;
            case class_2350.field_11033 -> 5;
        };
    }
}
