// Stand-in for Minecraft 1.21.1's World: block states (air where nothing was set), block entities,
// the dimension, game rules, difficulty and level properties.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1937 {
    private static final class_2680 AIR = new class_2680(class_2378.method_10230(class_7923.field_41175, class_2960.method_60656("air"), new class_2248()), Map.of());

    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final class_5321 registryKey;
    private final class_5217 properties;
    private final class_1928 gameRules = new class_1928();
    private class_1267 difficulty = class_1267.NORMAL;

    protected class_1937(class_5321 registryKey, class_5217 properties) {
        this.registryKey = registryKey;
        this.properties = properties;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, AIR);
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        states.put(pos.method_10062(), state);
        return true;
    }

    /** Adds the block entity at its position, as the game does for a block that has one. */
    public void addBlockEntity(class_2586 blockEntity) {
        blockEntity.world = this;
        blockEntities.put(blockEntity.method_11016(), blockEntity);
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        blockEntities.remove(pos);
        return states.remove(pos) != null;
    }

    public class_5321 method_27983() {
        return registryKey;
    }

    public class_1928 method_8450() {
        return gameRules;
    }

    public class_1267 method_8407() {
        return difficulty;
    }

    public void setDifficulty(class_1267 difficulty) {
        this.difficulty = difficulty;
    }

    public class_5217 method_8401() {
        return properties;
    }
}
