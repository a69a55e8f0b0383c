/*
 * Fabric entry point that registers PAINT_BRUSH in class_7923.field_41178 under this mod's
 * namespace, then initializes the PaintDesignRepository singleton.
 */
package com.obvidex.minecraftqol.paintshulker;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Registers the paint brush item and initializes the paint design repository. */
public final class PaintShulkerMod implements ModInitializer {
    public static final String MOD_ID = "minecraft_qol_paint_shulker";
    public static final String LOG_PREFIX = "[Paint Shulker]";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * One shared instance; PaintShulkerInteraction checks held stacks against it.
     */
    public static final class_1792 PAINT_BRUSH = new class_1792(new class_1792.class_1793().method_7889(1));

    @Override
    public void onInitialize() {
        class_2378.method_10230(class_7923.field_41178, id("paint_brush"), PAINT_BRUSH);
        PaintDesignRepository.getInstance().initialize();
        LOGGER.info("{} Initialized v1.6.8: portable placement transfers and automatic reconnect rendering are enabled", LOG_PREFIX);
    }

    /**
     * Builds identifiers in the MOD_ID namespace, e.g. id("paint_brush") for the brush registered
     * at load.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
