// Stand-in for Minecraft 1.21.1's PlayerEntity.
package net.minecraft;

/**
 * Unlike the game, eating ignores creative invulnerability; only hunger counts.
 */
public abstract class class_1657 extends class_1309 {
    private final class_1702 hungerManager = new class_1702();

    protected class_1657(class_1937 world) {
        super(world);
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    public boolean method_7332(boolean ignoreHunger) {
        return ignoreHunger || hungerManager.method_7586() < 20;
    }

    public boolean method_7317() {
        return method_6032() > 0.0F && method_6032() < method_6063();
    }
}
