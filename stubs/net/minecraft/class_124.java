// Stand-in for Minecraft's formatting codes (class_124), not the real game: the ones the mod uses.
package net.minecraft;

public enum class_124 {
    field_1061(0xFF5555), // red
    field_1065(0xFFAA00), // gold
    field_1067(null),     // bold, a format rather than a colour
    field_1075(0x55FFFF), // aqua
    field_1079(0xAA0000); // dark red

    public final Integer rgb;

    class_124(Integer rgb) {
        this.rgb = rgb;
    }
}
