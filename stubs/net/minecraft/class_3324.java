// Stand-in for Minecraft's player manager (class_3324), not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    /** The online players. */
    public List<class_3222> method_14571() {
        return players;
    }

    /** Sends a chat message to every online player. */
    public void method_43514(class_2561 message, boolean overlay) {
        // This stub ignores overlay; the game shows overlay messages above the hotbar.
        players.forEach(player -> player.receive(message));
    }
}
