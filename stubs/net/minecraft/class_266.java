// Stand-in for Minecraft's scoreboard objective (class_266), not the real game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_266 {
    /** Each entry's score in this objective. */
    public final Map<String, class_267> scores = new HashMap<>();
    private class_2561 displayName;

    class_266(class_2561 displayName) {
        this.displayName = displayName;
    }

    public class_2561 displayName() {
        return displayName;
    }

    public void method_1121(class_2561 displayName) {
        this.displayName = displayName;
    }
}
