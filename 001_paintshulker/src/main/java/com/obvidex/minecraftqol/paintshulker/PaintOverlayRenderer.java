/*
 * Draws a PaintPattern as one flat colored quad per painted pixel, placed just outside the box
 * surface. render lays all six faces on a unit cube from 0 to 1 in the caller's current transform.
 * renderAnimated uses a model space where rows run from -1 at the top to 0 at the bottom, and
 * splits the side faces into a moving lid band and a fixed base band. Both paths skip pixels with
 * zero alpha and then go through quad, which unpacks the color, and vertex, which writes each
 * corner. All quads go into one buffer requested for WHITE_TEXTURE.
 */
package com.obvidex.minecraftqol.paintshulker;

import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_7833;

/** Renders the per-face paint pattern as small floating quads on a shulker box. */
public final class PaintOverlayRenderer {
    /**
     * Keeps each quad off the box surface so the two never share a plane; the model path builds
     * the same offset into its constants, e.g. 1.0025 and 0.5025 are 1 and 0.5 plus this value.
     */
    private static final float EPSILON = 0.0025F;
    /**
     * The one texture both render paths request a buffer for; every vertex also gets the same
     * fixed 0.5, 0.5 pair, so only color, position, light and normal differ between pixels.
     */
    private static final class_2960 WHITE_TEXTURE = class_2960.method_60655("minecraft", "textures/misc/white.png");

    private PaintOverlayRenderer() {
    }

    /**
     * Emits up to 6 x 256 quads using the transform entry taken once before the loop, so the
     * caller must already have positioned the block's unit cube. A null or empty pattern returns
     * before any buffer is requested.
     */
    public static void render(
            PaintPattern pattern,
            class_4587 matrices,
            class_4597 vertices,
            int light) {
        if (pattern == null || pattern.isEmpty()) return;
        class_4587.class_4665 entry = matrices.method_23760();
        class_4588 consumer = vertices.getBuffer(class_1921.method_23578(WHITE_TEXTURE));
        for (class_2350 face : class_2350.values()) {
            for (int y = 0; y < PaintPattern.FACE_SIZE; y++) {
                for (int x = 0; x < PaintPattern.FACE_SIZE; x++) {
                    int argb = pattern.getArgb(face, x, y);
                    // getArgb returns 0 for palette index 0 and forces alpha to 0xFF otherwise, so
                    // this test splits exactly painted from unpainted.
                    if ((argb >>> 24) == 0) continue;
                    renderPixel(consumer, entry, face, x, y, argb, light);
                }
            }
        }
    }

    /** Renders the painted faces following the shulker's opening-lid animation. */
    public static void renderAnimated(
            PaintPattern pattern,
            class_4587 matrices,
            class_4597 vertices,
            float animationProgress,
            int light) {
        if (pattern == null || pattern.isEmpty()) return;
        // Progress is clamped to 0..1; at 0.5 the lid below is translated by 1.5 - 0.25 = 1.25 and
        // turned 135 degrees, and at 1 by 1.0 and 270 degrees.
        float progress = class_3532.method_15363(animationProgress, 0.0F, 1.0F);
        class_4588 consumer = vertices.getBuffer(class_1921.method_23578(WHITE_TEXTURE));

        // The lid part (top rows of the sides plus the top face) rises and turns
        // with the opening progress; the base part (bottom rows plus the bottom face) stays put.
        matrices.method_22903();
        matrices.method_46416(0.0F, 1.5F - progress * 0.5F, 0.0F);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(270.0F * progress));
        class_4587.class_4665 lidEntry = matrices.method_23760();
        // Rows 0 to 11 of the side faces go with the lid and rows 12 to 15 with the base, so each
        // side row is drawn exactly once.
        renderModelFaceRange(pattern, consumer, lidEntry, 0, 12, light);
        renderModelHorizontalFace(pattern, consumer, lidEntry, class_2350.field_11036, light);
        matrices.method_22909();

        matrices.method_22903();
        // Same offset as the lid at progress 0 with no rotation, so the two parts line up when the
        // progress is 0.
        matrices.method_46416(0.0F, 1.5F, 0.0F);
        class_4587.class_4665 baseEntry = matrices.method_23760();
        renderModelFaceRange(pattern, consumer, baseEntry, 12, PaintPattern.FACE_SIZE, light);
        renderModelHorizontalFace(pattern, consumer, baseEntry, class_2350.field_11033, light);
        matrices.method_22909();
    }

    /**
     * Draws rows startY inclusive to endY exclusive for each face in class_2353.field_11062; the
     * horizontal faces are drawn whole by renderModelHorizontalFace instead.
     */
    private static void renderModelFaceRange(
            PaintPattern pattern,
            class_4588 consumer,
            class_4587.class_4665 entry,
            int startY,
            int endY,
            int light) {
        for (class_2350 face : class_2350.class_2353.field_11062) {
            for (int y = startY; y < endY; y++) {
                for (int x = 0; x < PaintPattern.FACE_SIZE; x++) {
                    int argb = pattern.getArgb(face, x, y);
                    if ((argb >>> 24) != 0) {
                        renderModelPixel(consumer, entry, face, x, y, argb, light);
                    }
                }
            }
        }
    }

    private static void renderModelHorizontalFace(
            PaintPattern pattern,
            class_4588 consumer,
            class_4587.class_4665 entry,
            class_2350 face,
            int light) {
        for (int y = 0; y < PaintPattern.FACE_SIZE; y++) {
            for (int x = 0; x < PaintPattern.FACE_SIZE; x++) {
                int argb = pattern.getArgb(face, x, y);
                if ((argb >>> 24) != 0) {
                    renderModelPixel(consumer, entry, face, x, y, argb, light);
                }
            }
        }
    }

    /**
     * Columns are centered (u - 0.5 gives -0.5 to 0.5) and row y spans -1 + y/16 to -1 + (y+1)/16.
     * Example: x = 3, y = 12 gives left -0.3125, right -0.25, top -0.25, bottom -0.1875. Compared
     * with renderPixel, the vertical and z axes are flipped, e.g. field_11043 sits at z = +0.5025
     * here but at -EPSILON there.
     */
    private static void renderModelPixel(
            class_4588 consumer,
            class_4587.class_4665 entry,
            class_2350 face,
            int x,
            int y,
            int argb,
            int light) {
        float u0 = x / 16.0F;
        float u1 = (x + 1) / 16.0F;
        float v0 = y / 16.0F;
        float v1 = (y + 1) / 16.0F;
        float left = u0 - 0.5F;
        float right = u1 - 0.5F;
        float top = -1.0F + v0;
        float bottom = -1.0F + v1;
        switch (face) {
            // field_11036 sits just beyond row 0 at -1.0025 and field_11033 just past row 15 at
            // EPSILON; rows map to z = 0.5 - v for the first and v - 0.5 for the second.
            case class_2350.field_11036 ->
                    quad(consumer,entry,argb,light,0,-1,0,left,-1.0025F,0.5F-v0,right,-1.0025F,0.5F-v0,right,-1.0025F,0.5F-v1,left,-1.0025F,0.5F-v1);
            case class_2350.field_11033 ->
                    quad(consumer,entry,argb,light,0,1,0,left,EPSILON,v0-0.5F,right,EPSILON,v0-0.5F,right,EPSILON,v1-0.5F,left,EPSILON,v1-0.5F);
            case class_2350.field_11043 ->
                    quad(consumer,entry,argb,light,0,0,1,0.5F-u0,top,0.5025F,0.5F-u1,top,0.5025F,0.5F-u1,bottom,0.5025F,0.5F-u0,bottom,0.5025F);
            case class_2350.field_11035 ->
                    quad(consumer,entry,argb,light,0,0,-1,left,top,-0.5025F,right,top,-0.5025F,right,bottom,-0.5025F,left,bottom,-0.5025F);
            case class_2350.field_11039 ->
                    quad(consumer,entry,argb,light,-1,0,0,-0.5025F,top,0.5F-u0,-0.5025F,top,0.5F-u1,-0.5025F,bottom,0.5F-u1,-0.5025F,bottom,0.5F-u0);
            case class_2350.field_11034 ->
                    quad(consumer,entry,argb,light,1,0,0,0.5025F,top,u0-0.5F,0.5025F,top,u1-0.5F,0.5025F,bottom,u1-0.5F,0.5025F,bottom,u0-0.5F);
        }
    }

    /**
     * Row 0 is the top edge of a side face because top = 1 - y/16. Example: x = 3, y = 0 on
     * field_11035 spans x 0.1875 to 0.25 and y 1.0 down to 0.9375, at z = 1 + EPSILON. field_11043
     * and field_11034 use 1 - u and field_11033 uses 1 - v, which reverses column or row order on
     * those faces.
     */
    private static void renderPixel(
            class_4588 consumer,
            class_4587.class_4665 entry,
            class_2350 face,
            int x,
            int y,
            int argb,
            int light) {
        float u0 = x / 16.0F;
        float u1 = (x + 1) / 16.0F;
        float v0 = y / 16.0F;
        float v1 = (y + 1) / 16.0F;
        float top = 1.0F - v0;
        float bottom = 1.0F - v1;

        switch (face) {
            case class_2350.field_11036 -> quad(consumer, entry, argb, light, 0, 1, 0,
                    u0, 1.0F + EPSILON, v0,
                    u1, 1.0F + EPSILON, v0,
                    u1, 1.0F + EPSILON, v1,
                    u0, 1.0F + EPSILON, v1);
            case class_2350.field_11033 -> quad(consumer, entry, argb, light, 0, -1, 0,
                    u0, -EPSILON, 1.0F - v0,
                    u1, -EPSILON, 1.0F - v0,
                    u1, -EPSILON, 1.0F - v1,
                    u0, -EPSILON, 1.0F - v1);
            case class_2350.field_11043 -> quad(consumer, entry, argb, light, 0, 0, -1,
                    1.0F - u0, top, -EPSILON,
                    1.0F - u1, top, -EPSILON,
                    1.0F - u1, bottom, -EPSILON,
                    1.0F - u0, bottom, -EPSILON);
            case class_2350.field_11035 -> quad(consumer, entry, argb, light, 0, 0, 1,
                    u0, top, 1.0F + EPSILON,
                    u1, top, 1.0F + EPSILON,
                    u1, bottom, 1.0F + EPSILON,
                    u0, bottom, 1.0F + EPSILON);
            case class_2350.field_11039 -> quad(consumer, entry, argb, light, -1, 0, 0,
                    -EPSILON, top, u0,
                    -EPSILON, top, u1,
                    -EPSILON, bottom, u1,
                    -EPSILON, bottom, u0);
            case class_2350.field_11034 -> quad(consumer, entry, argb, light, 1, 0, 0,
                    1.0F + EPSILON, top, 1.0F - u0,
                    1.0F + EPSILON, top, 1.0F - u1,
                    1.0F + EPSILON, bottom, 1.0F - u1,
                    1.0F + EPSILON, bottom, 1.0F - u0);
        }
    }

    /**
     * The unsigned shift keeps alpha in 0..255 instead of going negative when the top bit is set.
     * All four corners share one color, light and normal, and they are emitted in the order given,
     * which every caller lists around the square's edge.
     */
    private static void quad(
            class_4588 consumer,
            class_4587.class_4665 entry,
            int argb,
            int light,
            float normalX,
            float normalY,
            float normalZ,
            float x1,
            float y1,
            float z1,
            float x2,
            float y2,
            float z2,
            float x3,
            float y3,
            float z3,
            float x4,
            float y4,
            float z4) {
        int alpha = argb >>> 24;
        int red = (argb >> 16) & 0xFF;
        int green = (argb >> 8) & 0xFF;
        int blue = argb & 0xFF;
        vertex(consumer, entry, x1, y1, z1, red, green, blue, alpha, light, normalX, normalY, normalZ);
        vertex(consumer, entry, x2, y2, z2, red, green, blue, alpha, light, normalX, normalY, normalZ);
        vertex(consumer, entry, x3, y3, z3, red, green, blue, alpha, light, normalX, normalY, normalZ);
        vertex(consumer, entry, x4, y4, z4, red, green, blue, alpha, light, normalX, normalY, normalZ);
    }

    private static void vertex(
            class_4588 consumer,
            class_4587.class_4665 entry,
            float x,
            float y,
            float z,
            int red,
            int green,
            int blue,
            int alpha,
            int light,
            float normalX,
            float normalY,
            float normalZ) {
        // Only position, color, light and normal vary per vertex; the same entry is passed for
        // both position and normal.
        consumer.method_56824(entry, x, y, z)
                .method_1336(red, green, blue, alpha)
                .method_22913(0.5F, 0.5F)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(entry, normalX, normalY, normalZ);
    }
}
