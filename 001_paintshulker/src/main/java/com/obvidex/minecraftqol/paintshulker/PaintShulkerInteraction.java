/*
 * Opens PaintShulkerScreen for the block in client.field_1765 only when every check passes: the
 * required client fields are set and field_1755 is null, a paint brush is in either hand or
 * emptyHandSneakShortcut holds, the hit is a block hit, the block is a class_2480, and its block
 * entity is a class_2627. It returns true only after opening the screen and logging. Each failed
 * check returns false, and only a missing block entity logs a warning.
 */
package com.obvidex.minecraftqol.paintshulker;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2480;
import net.minecraft.class_2586;
import net.minecraft.class_2627;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_638;

/** Decides whether a block use should open the paint editor instead of the shulker box. */
public final class PaintShulkerInteraction {
    private PaintShulkerInteraction() {
    }

    public static boolean tryOpenEditor(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null || client.field_1755 != null) return false;
        class_1799 mainHand = client.field_1724.method_6047();
        class_1799 offHand = client.field_1724.method_6079();
        boolean brushHeld = mainHand.method_31574(PaintShulkerMod.PAINT_BRUSH) || offHand.method_31574(PaintShulkerMod.PAINT_BRUSH);
        boolean emptyHandSneakShortcut = client.field_1724.method_5715() && mainHand.method_7960() && offHand.method_7960();
        if (!brushHeld && !emptyHandSneakShortcut) return false;

        class_239 hit = client.field_1765;
        // Both the instanceof and the field_1332 type test must pass.
        if (!(hit instanceof class_3965 blockHit) || hit.method_17783() != class_239.class_240.field_1332) return false;
        class_638 world = client.field_1687;
        class_2338 pos = blockHit.method_17777();
        if (!(world.method_8320(pos).method_26204() instanceof class_2480)) return false;
        class_2586 blockEntity = world.method_8321(pos);
        if (!(blockEntity instanceof class_2627 shulker)) {
            PaintShulkerMod.LOGGER.warn("{} Skipped editor at {}: shulker block entity is unavailable", PaintShulkerMod.LOG_PREFIX, pos.method_23854());
            return false;
        }
        // The screen edits this draft, keyed by world, position and shulker.method_11320(), and it
        // also gets the face the hit reported.
        PaintPattern draft = PaintDesignRepository.getInstance().getDraft(world, pos, shulker.method_11320());
        client.method_1507(new PaintShulkerScreen(world, pos, world.method_8320(pos), shulker.method_11320(), blockHit.method_17780(), draft));
        PaintShulkerMod.LOGGER.info("{} Opened editor at {} on face {} via {} with {} painted pixel(s)", PaintShulkerMod.LOG_PREFIX, pos.method_23854(), blockHit.method_17780().method_15434(), brushHeld ? "paint_brush" : "sneak_empty_hands", draft.paintedPixelCount());
        return true;
    }
}
