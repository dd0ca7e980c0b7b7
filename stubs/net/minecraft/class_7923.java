// Stand-in for Minecraft's registries (class_7923), not the real game.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>(); // sound events
}
