// Stand-in for Minecraft's world (class_1937), not the real game.
package net.minecraft;

public abstract class class_1937 {
}
