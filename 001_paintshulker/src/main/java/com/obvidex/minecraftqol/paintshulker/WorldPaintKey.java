/*
 * Builds keys of the form scope|dimension|position, where scope is a hash of the current
 * singleplayer save or multiplayer server and position is the block position's long value. The
 * prefix lives in static fields shared by every caller. It is rebuilt when the world object or the
 * resolved scope source changes.
 */
package com.obvidex.minecraftqol.paintshulker;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_642;

/** Builds a stable drawing key for one shulker block within the current world. */
public final class WorldPaintKey {
    // The prefix is cached per world; while the scope is still "unknown" it is
    // re-resolved on each call so the real session identity replaces it once available.
    private static class_638 cachedWorld;
    private static String cachedScopeSource;
    private static String cachedScope;
    private static String cachedPrefix;

    private WorldPaintKey() {
    }

    public static String of(class_638 world, class_2338 pos) {
        return prefix(world) + pos.method_10063();
    }

    public static String prefix(class_638 world) {
        // Once a world has a scope other than "unknown", its prefix is reused even if the session
        // identity changes later.
        if (world == cachedWorld && cachedPrefix != null && !"unknown".equals(cachedScopeSource)) {
            return cachedPrefix;
        }
        String scopeSource = createScopeSource();
        if (world == cachedWorld && cachedPrefix != null && scopeSource.equals(cachedScopeSource)) {
            return cachedPrefix;
        }
        String dimension = world.method_27983().method_29177().toString();
        cachedWorld = world;
        cachedScopeSource = scopeSource;
        cachedScope = hash(scopeSource);
        cachedPrefix = cachedScope + "|" + dimension + "|";
        return cachedPrefix;
    }

    public static String scope(class_638 world) {
        // Called only to refresh cachedScope for this world.
        prefix(world);
        return cachedScope;
    }

    private static String createScopeSource() {
        class_310 client = class_310.method_1551();
        if (client.method_1496() && client.method_1576() != null) {
            return "singleplayer:" + client.method_1576().method_27728().method_150();
        }
        class_642 server = client.method_1558();
        // With neither an integrated server nor server info, the scope source is "unknown" and
        // keeps being re-resolved.
        return server == null ? "unknown" : "multiplayer:" + server.field_3761;
    }

    private static String hash(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            // Keeps the first 12 of the 32 digest bytes, so each scope is 24 hex characters.
            return HexFormat.of().formatHex(digest, 0, 12);
        } catch (NoSuchAlgorithmException exception) {
            throw new IllegalStateException("SHA-256 is unavailable", exception);
        }
    }
}
