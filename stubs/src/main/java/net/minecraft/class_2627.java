// Stand-in for Minecraft 1.21.1's ShulkerBoxBlockEntity: its colour and how far the lid is open.
package net.minecraft;

public class class_2627 extends class_2586 {
    private float animationProgress;

    public class_2627(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    public class_1767 method_11320() {
        return state.method_26204() instanceof class_2480 box ? box.method_10528() : null;
    }

    public float method_11312(float tickDelta) {
        return animationProgress;
    }

    /** How far the lid is open, from 0 to 1, which the game animates while a player looks inside. */
    public void setAnimationProgress(float animationProgress) {
        this.animationProgress = animationProgress;
    }
}
