// Stand-in for Minecraft's Warden (class_7260), not the real game.
package net.minecraft;

public class class_7260 extends class_1309 {
    public class_7260(class_1937 world) {
        super(world);
    }
}
