// The start: does the game's part and no more. It boots the stand-in client (the agent has applied
// both mods' mixins; the loader calls their entrypoints), puts a shulker box in the world with the
// player holding the paint brush and aiming at it, right clicks (the editor opens), then renders
// one HUD frame with bread in hand, printing what happened.
package example;

import com.obvidex.minecraftqol.paintshulker.PaintShulkerMod;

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
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_4174;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9334;

public final class Start {
    public static void main(String[] args) {
        class_310 client = new class_310(new class_320("Player", UUID.nameUUIDFromBytes("Player".getBytes())), 640, 360);
        class_638 world = new class_638(new class_5321(class_2960.method_60656("overworld")), () -> false);
        client.joinWorld(world, new class_1132(() -> "New World"), null);
        class_746 player = client.field_1724;

        class_2338 pos = new class_2338(0, 64, 0);
        new class_1747(new class_2480(class_1767.field_7964), new class_1792.class_1793()).method_7712(new class_1750(world, pos));
        player.setStacksInHands(new class_1799(PaintShulkerMod.PAINT_BRUSH), class_1799.field_8037);
        client.field_1765 = new class_3965(pos, class_2350.field_11043);
        client.rightClick();
        System.out.println("Right click on the red shulker box at " + pos.method_23854() + " with the paint brush: screen "
                + (client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName())
                + ", the game's normal item use ran " + client.normalItemUses + " time(s)");
        client.method_1507(null);

        class_1799 bread = new class_1799(new class_1792(new class_1792.class_1793()));
        bread.method_57379(class_9334.field_50075, new class_4174(5, 6.0F, false));
        player.setStacksInHands(bread, class_1799.field_8037);
        player.setHealth(13.0F);
        player.method_7344().method_7580(13);
        player.method_7344().method_7581(2.0F);
        player.method_7344().method_35218(1.5F);
        class_332 context = new class_332(client);
        client.field_1705.render(context);
        System.out.println("One HUD frame with bread in hand (health 13, food 13, saturation 2, exhaustion 1.5):");
        context.draws.forEach(draw -> System.out.println("  " + draw));
    }
}
