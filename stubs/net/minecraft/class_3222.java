// Stand-in for Minecraft's server player (class_3222), not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class class_3222 extends class_1309 {
    /** Told of all that reaches any player, so the stand-in console prints it as it arrives. */
    public static BiConsumer<class_3222, Object> observer = (player, item) -> { };

    /** Chat messages, packets and game-mode changes, in the order this player got them. */
    public final List<Object> received = new ArrayList<>();
    public final class_3244 field_13987 = new class_3244(this);
    private final String name;
    private final class_5819 random = new class_5819();

    public class_3222(class_3218 world, String name) {
        super(world);
        this.name = name;
    }

    void receive(Object item) {
        received.add(item);
        observer.accept(this, item);
    }

    public String method_5820() {
        return name;
    }

    public void method_43496(class_2561 message) {
        receive(message);
    }

    /**
     * This stub records every call; the game ignores setting the mode already in use.
     */
    public void method_7336(class_1934 gameMode) {
        receive(gameMode);
    }

    // Every player stands at the world spawn.
    public double method_23317() {
        return 0.5;
    }

    public double method_23318() {
        return 64;
    }

    public double method_23321() {
        return 0.5;
    }

    public class_5819 method_6051() {
        return random;
    }
}
