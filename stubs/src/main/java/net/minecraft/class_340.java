// Stand-in for Minecraft 1.21.1's DebugHud: the left column of the debug screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_340 {
    private final class_310 client;

    public class_340(class_310 client) {
        this.client = client;
    }

    /** Draws the left lines from the top left corner, one under the other. */
    public void render(class_332 context) {
        List<String> lines = method_1835();
        for (int line = 0; line < lines.size(); line++) {
            context.method_25303(client.textRenderer, lines.get(line), 2, 2 + line * client.textRenderer.field_2000, 0xFFE0E0E0);
        }
    }

    protected List<String> method_1835() {
        List<String> lines = new ArrayList<>();
        lines.add("Minecraft 1.21.1 (stand-in)");
        return lines;
    }
}
