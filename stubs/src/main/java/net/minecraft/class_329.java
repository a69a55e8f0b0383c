// Stand-in for Minecraft 1.21.1's InGameHud: the status bars drawn as the game draws them, at the
// game's positions, and the tick count.
package net.minecraft;

import java.util.Locale;

public class class_329 {
    private static final class_2960 FOOD_EMPTY = class_2960.method_60656("hud/food_empty");
    private static final class_2960 FOOD_HALF = class_2960.method_60656("hud/food_half");
    private static final class_2960 FOOD_FULL = class_2960.method_60656("hud/food_full");

    private final class_310 client;
    private int ticks;

    public class_329(class_310 client) {
        this.client = client;
    }

    public int method_1738() {
        return ticks;
    }

    /** One game tick. */
    public void tick() {
        ticks++;
    }

    /** One frame of the status bars: hearts on the left, food on the right. */
    public void render(class_332 context) {
        class_746 player = client.field_1724;
        if (player == null) {
            return;
        }
        int left = client.scaledWidth / 2 - 91;
        int right = client.scaledWidth / 2 + 91;
        int top = client.scaledHeight - 39;
        int health = (int) Math.ceil(player.method_6032());
        float maxHealth = Math.max(player.method_6063(), health);
        int lines = (int) Math.ceil(maxHealth / 2.0F / 10.0F);
        // Absorption is given as 0 and the last health as the current health, so, unlike the game,
        // no absorption hearts or blinking are drawn.
        method_37298(context, player, left, top, lines, -1, maxHealth, health, health, 0, false);
        method_58477(context, player, top, right);
    }

    private void method_37298(class_332 context, class_1657 player, int x, int y, int lines, int regeneratingHeartIndex, float maxHealth, int lastHealth, int health, int absorption, boolean blinking) {
        class_6411 type = class_6411.NORMAL;
        if (player.method_6059(class_1294.field_5899)) {
            type = class_6411.POISONED;
        } else if (player.method_6059(class_1294.field_5920)) {
            type = class_6411.WITHERED;
        } else if (player.method_32314()) {
            type = class_6411.FROZEN;
        }
        boolean hardcore = player.method_37908().method_8401().method_152();
        int rowHeight = Math.max(10 - (lines - 2), 3);
        for (int heart = (int) Math.ceil(maxHealth / 2.0F) - 1; heart >= 0; heart--) {
            int heartX = x + heart % 10 * 8;
            // No offset is added: the game shakes the hearts at low health and lifts the
            // regenerating one.
            int heartY = y - heart / 10 * rowHeight;
            context.method_52706(class_6411.CONTAINER.method_52705(hardcore, false, blinking), heartX, heartY, 9, 9);
            if (heart * 2 < health) {
                context.method_52706(type.method_52705(hardcore, heart * 2 + 1 == health, false), heartX, heartY, 9, 9);
            }
        }
    }

    private void method_58477(class_332 context, class_1657 player, int top, int right) {
        int food = player.method_7344().method_7586();
        for (int shank = 0; shank < 10; shank++) {
            int x = right - shank * 8 - 9;
            // The game shakes shanks when saturation runs out and swaps in hunger sprites; neither
            // happens here.
            context.method_52706(FOOD_EMPTY, x, top, 9, 9);
            if (shank * 2 + 1 < food) {
                context.method_52706(FOOD_FULL, x, top, 9, 9);
            }
            if (shank * 2 + 1 == food) {
                context.method_52706(FOOD_HALF, x, top, 9, 9);
            }
        }
    }

    enum class_6411 {
        CONTAINER, NORMAL, POISONED, WITHERED, ABSORBING, FROZEN;

        public class_2960 method_52705(boolean hardcore, boolean half, boolean blinking) {
            String blink = blinking ? "_blinking" : "";
            if (this == CONTAINER) {
                return class_2960.method_60656("hud/heart/container" + (hardcore ? "_hardcore" : "") + blink);
            }
            String prefix = this == NORMAL ? "" : name().toLowerCase(Locale.ROOT) + "_";
            return class_2960.method_60656("hud/heart/" + prefix + (hardcore ? "hardcore_" : "") + (half ? "half" : "full") + blink);
        }
    }
}
