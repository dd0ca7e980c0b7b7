// Stand-in for Minecraft's sound category (class_3419), not the real game.
package net.minecraft;

public enum class_3419 {
    field_15250 // master
}
