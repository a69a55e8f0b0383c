// Stand-in for Minecraft 1.21.1's DrawContext: nothing reaches a real screen; each call is recorded
// in draws (what, where, which sprite or text, which colour, the shader alpha at the time) so a run
// can read what was drawn, and vertices go to getVertexConsumers().
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Draw(String kind, String detail, int x, int y, int width, int height, int color, float alpha) {
    }

    public final List<Draw> draws = new ArrayList<>();
    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 vertexConsumers = new class_4597.class_4598();
    private float alpha = 1.0F;

    public class_332(class_310 client) {
        this.client = client;
    }

    private void record(String kind, String detail, int x, int y, int width, int height, int color) {
        draws.add(new Draw(kind, detail, x, y, width, height, color, alpha));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Unlike the game, which swaps reversed corners, a reversed rectangle is recorded with
        // negative size.
        record("fill", null, x1, y1, x2 - x1, y2 - y1, color);
    }

    public void method_25292(int x1, int x2, int y, int color) {
        record("hline", null, x1, y, x2 - x1 + 1, 1, color);
    }

    public void method_25301(int x, int y1, int y2, int color) {
        record("vline", null, x, y1, 1, y2 - y1 + 1, color);
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        record("border", null, x, y, width, height, color);
    }

    public void method_52706(class_2960 sprite, int x, int y, int width, int height) {
        record("sprite", sprite.toString(), x, y, width, height, 0);
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        record("texture", texture + "@" + (int) u + "," + (int) v, x, y, width, height, 0);
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        int width = textRenderer.method_1727(text);
        record("text", text, x, y, width, textRenderer.field_2000, color);
        return x + width;
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return method_25303(textRenderer, text.getString(), x, y, color);
    }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        // Recorded at the given point; the game moves a tooltip off the cursor and keeps it on
        // screen.
        record("tooltip", text.getString(), x, y, textRenderer.method_27525(text), textRenderer.field_2000, 0);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        record("item", class_7923.field_41178.method_10221(stack.item).toString(), x, y, 16, 16, 0);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        record("scissor", null, x1, y1, x2 - x1, y2 - y1, 0);
    }

    public void method_44380() {
        record("scissor_end", null, 0, 0, 0, 0, 0);
    }

    public int method_51421() {
        return client.scaledWidth;
    }

    public void method_51422(float red, float green, float blue, float alpha) {
        // Only the alpha is kept; red, green and blue are ignored, where the game tints later
        // drawing with them.
        this.alpha = alpha;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public class_4597.class_4598 method_51450() {
        return vertexConsumers;
    }

    /** Vertices stay recorded in getVertexConsumers(). */
    public void method_51452() {
    }
}
