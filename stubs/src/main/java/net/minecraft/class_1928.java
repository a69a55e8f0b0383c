// Stand-in for Minecraft 1.21.1's GameRules: boolean rules, on unless set off.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final class_4313 field_19395 = new class_4313();

    private final Map<class_4313, Boolean> values = new HashMap<>();

    public boolean method_8355(class_4313 rule) {
        return values.getOrDefault(rule, true);
    }

    /** What /gamerule sets. */
    public void set(class_4313 rule, boolean value) {
        values.put(rule, value);
    }

    public static final class class_4313 {
    }
}
