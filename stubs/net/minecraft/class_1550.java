// Stand-in for Minecraft's Elder Guardian (class_1550), not the real game.
package net.minecraft;

public class class_1550 extends class_1309 {
    public class_1550(class_1937 world) {
        super(world);
    }
}
