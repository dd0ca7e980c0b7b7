// Stand-in for Minecraft's game mode (class_1934), not the real game.
package net.minecraft;

public enum class_1934 {
    /**
     * Only spectator is defined here; the game also has survival, creative and adventure.
     */
    field_9219("spectator");

    public final String id;

    class_1934(String id) {
        this.id = id;
    }
}
