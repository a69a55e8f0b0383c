/*
 * Checks how the design file is read when the client starts. The file holds a valid design keyed
 * without an owner, two designs that cannot load and a pending transfer with only a colour. The
 * load keeps the valid design and counts the other three in the log. The rewritten file gives the
 * kept design a new key, and the design still shows on a red box placed at that position in the
 * world of that name.
 */
package com.obvidex.minecraftqol.paintshulker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1767;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_638;

class DesignFileLoadTest {
    @Test
    void loadSkipsAndCountsBadEntriesAndTheNextSaveRewritesTheFile() throws Exception {
        // A design saved before designs carried their owner, beside two entries that cannot load.
        String scope = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest("singleplayer:World".getBytes(StandardCharsets.UTF_8)), 0, 12);
        // A key is the scope, the dimension and the packed position joined by "|"; the scope is
        // the first 12 bytes of the SHA-256 of "singleplayer:" and the level name, as hex.
        class_2338 pos = new class_2338(3, 70, -4);
        String legacyKey = scope + "|minecraft:overworld|" + pos.method_10063();
        // Valid pixels are the encoded pattern in Base64; the entry "short" decodes to too few
        // bytes, and "notBase64" does not decode at all.
        String pixels = Base64.getEncoder().encodeToString(Game.pattern(class_2350.field_11036, 2, 3, 7).encode());
        Files.writeString(Game.DESIGN_FILE, "{\"format\": 5, \"designs\": {\"" + legacyKey + "\": \"" + pixels + "\", \"short\": \"AAAA\", \"notBase64\": \"***\"},"
                + " \"pendingTransfers\": [{\"color\": \"red\"}]}");

        // The log is captured around Game.client(), which creates the client on first use.
        String log = Game.log(Game::client);

        // The three skipped entries are the short design, the design that is not Base64 and the
        // transfer that has only a colour.
        assertTrue(log.contains("Loaded 1 local design(s) and 0 pending transfer(s); skipped 3 invalid entries"), log);
        JsonObject designs = Game.designFile().getAsJsonObject("designs");
        assertEquals(1, designs.size());
        String ownedKey = designs.keySet().iterator().next();
        // The new key keeps the scope, dimension and position at its ends but differs from the
        // legacy key, so the owner part sits in between.
        assertTrue(ownedKey.startsWith(scope + "|minecraft:overworld|") && ownedKey.endsWith("|" + pos.method_10063()) && !ownedKey.equals(legacyKey), ownedKey);
        class_638 world = Game.join("World");
        Game.placeBox(world, pos, class_1767.field_7964);
        // The migrated design still shows index 7 at column 2, row 3.
        assertEquals(7, Game.repository().find(world, pos, class_1767.field_7964).getPaletteIndex(class_2350.field_11036, 2, 3));
    }
}
