package com.obvidex.minecraftqol.paintshulker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.class_1132;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2480;
import net.minecraft.class_2627;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_638;

import standin.Loader;

/** Drives the stand-in game: one client per test JVM (its start runs the entrypoints), worlds, boxes, clicks. */
final class Game {
    static final Path CONFIG_DIR;
    static final Path DESIGN_FILE;
    // The editor's layout in the 640x360 window: grid, face buttons, palette and the buttons around them.
    static final int GRID_X = 350, GRID_Y = 137, PIXEL = 6, FACE_X = 344, FACE_Y = 104, PALETTE_X = 344, PALETTE_Y = 238;
    static final int[] FOCUS = {344, 85}, BRUSH = {408, 85}, PREVIEW = {188, 85}, CLEAR = {204, 221}, SAVE = {493, 281}, CANCEL = {410, 281};
    static final int GOLD = 0xFFFFC43D;
    private static class_310 client;

    static {
        try {
            CONFIG_DIR = Files.createTempDirectory("paint-config");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        DESIGN_FILE = CONFIG_DIR.resolve("paint_shulker-designs.json");
        System.setProperty(Loader.CONFIG_DIR_PROPERTY, CONFIG_DIR.toString());
    }

    private Game() {
    }

    static class_310 client() {
        if (client == null) {
            client = new class_310(new class_320("Player", UUID.fromString("00000000-0000-0000-0000-000000000001")), 640, 360);
        }
        return client;
    }

    /** The design repository, once the client and with it the mod have started. */
    static PaintDesignRepository repository() {
        client();
        return PaintDesignRepository.getInstance();
    }

    /** Joins the single player world of that name again: a new world instance each time. */
    static class_638 join(String levelName) {
        class_638 world = new class_638(new class_5321(class_2960.method_60656("overworld")), () -> false);
        client().joinWorld(world, new class_1132(() -> levelName), null);
        return world;
    }

    static class_2627 placeBox(class_638 world, class_2338 pos, class_1767 color) {
        new class_1747(new class_2480(color), new class_1792.class_1793()).method_7712(new class_1750(world, pos));
        return (class_2627) world.method_8321(pos);
    }

    static PaintPattern pattern(class_2350 face, int x, int y, int paletteIndex) {
        PaintPattern pattern = new PaintPattern();
        pattern.set(face, x, y, paletteIndex);
        return pattern;
    }

    /** Right clicks the box at pos, on that side, with the paint brush in the main hand. */
    static void openEditor(class_2338 pos, class_2350 side) {
        client().field_1724.setStacksInHands(new class_1799(PaintShulkerMod.PAINT_BRUSH), class_1799.field_8037);
        client().field_1765 = new class_3965(pos, side);
        client().rightClick();
    }

    static int[] faceButton(int index) {
        return new int[] {FACE_X + index % 3 * 36, FACE_Y + index / 3 * 15};
    }

    static int[] paletteCell(int index) {
        return new int[] {PALETTE_X + index % 9 * 12, PALETTE_Y + index / 9 * 12};
    }

    static void click(int[] at, int button) {
        client().field_1755.method_25402(at[0] + 1, at[1] + 1, button);
    }

    static void clickCell(int x, int y, int button) {
        client().field_1755.method_25402(GRID_X + x * PIXEL + 1, GRID_Y + y * PIXEL + 1, button);
    }

    static class_332 render(int mouseX, int mouseY) {
        class_332 context = new class_332(client());
        client().field_1755.method_25394(context, mouseX, mouseY, 0.0F);
        return context;
    }

    /** The colour the grid shows at a pixel: a fill when painted, else 0 (the box's own texture). */
    static int cell(class_332 context, int x, int y) {
        return context.draws.stream()
                .filter(draw -> draw.kind().equals("fill") && draw.x() == GRID_X + x * PIXEL && draw.y() == GRID_Y + y * PIXEL && draw.width() == PIXEL)
                .mapToInt(class_332.Draw::color).findFirst().orElse(0);
    }

    /** The label of the face button drawn as selected. */
    static String selectedFace(class_332 context) {
        return context.draws.stream()
                .filter(draw -> draw.kind().equals("text") && draw.color() == GOLD && draw.detail().length() == 1)
                .map(class_332.Draw::detail).findFirst().orElseThrow();
    }

    static JsonObject designFile() throws IOException {
        return JsonParser.parseString(Files.readString(DESIGN_FILE)).getAsJsonObject();
    }

    /** What the mods log while the action runs. */
    static String log(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buffer, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return buffer.toString();
    }
}
