// Stand-in for Minecraft's title timing packet (class_5905), not the real game; times in ticks.
package net.minecraft;

public record class_5905(int fadeIn, int stay, int fadeOut) implements class_2596 {
}
