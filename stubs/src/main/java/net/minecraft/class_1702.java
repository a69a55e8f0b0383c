// Stand-in for Minecraft 1.21.1's HungerManager: food, saturation and exhaustion as a new player has them.
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustion;

    public int method_7586() {
        return foodLevel;
    }

    public void method_7580(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float method_7589() {
        return saturationLevel;
    }

    public void method_7581(float saturationLevel) {
        this.saturationLevel = saturationLevel;
    }

    public float method_35219() {
        return exhaustion;
    }

    public void method_35218(float exhaustion) {
        this.exhaustion = exhaustion;
    }
}
