// Stand-in for Minecraft's registry entry (class_6880), not the real game.
package net.minecraft;

public record class_6880<T>(T value) {
}
