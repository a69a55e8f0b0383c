// Stand-in for Minecraft 1.21.1's LivingEntity: health (20 at most), the two hands and status effects.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public abstract class class_1309 extends class_1297 {
    private final Set<class_6880> effects = new HashSet<>();
    private float health = 20.0F;
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;

    protected class_1309(class_1937 world) {
        super(world);
    }

    public float method_6032() {
        return health;
    }

    /**
     * The value is stored as given, unlike Minecraft, which clamps health between 0 and the
     * maximum.
     */
    public void setHealth(float health) {
        this.health = health;
    }

    public float method_6063() {
        return 20.0F;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }

    public void setStacksInHands(class_1799 mainHand, class_1799 offHand) {
        this.mainHand = mainHand;
        this.offHand = offHand;
    }

    public boolean method_6059(class_6880 effect) {
        return effects.contains(effect);
    }

    public void addStatusEffect(class_6880 effect) {
        effects.add(effect);
    }
}
