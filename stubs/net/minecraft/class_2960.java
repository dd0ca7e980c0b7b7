// Stand-in for Minecraft's identifier (class_2960), not the real game.
package net.minecraft;

/**
 * This stub does no character check, unlike the game, which rejects invalid identifiers.
 */
public record class_2960(String namespace, String path) {
    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
