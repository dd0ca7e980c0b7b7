// Stand-in for Minecraft's Wither (class_1528), not the real game.
package net.minecraft;

public class class_1528 extends class_1309 {
    public class_1528(class_1937 world) {
        super(world);
    }
}
