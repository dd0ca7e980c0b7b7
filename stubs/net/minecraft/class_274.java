// Stand-in for Minecraft's scoreboard criterion (class_274), not the real game.
package net.minecraft;

public class class_274 {
    public static final class_274 field_1468 = new class_274(); // dummy

    public enum class_275 {
        field_1472 // integer
    }
}
