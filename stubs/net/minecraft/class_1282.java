// Stand-in for Minecraft's damage source (class_1282), not the real game; the mod does not read it.
package net.minecraft;

public class class_1282 {
}
