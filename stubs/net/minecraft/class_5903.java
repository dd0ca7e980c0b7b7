// Stand-in for Minecraft's subtitle packet (class_5903), not the real game.
package net.minecraft;

public record class_5903(class_2561 text) implements class_2596 {
}
