// Stand-in for Minecraft's living entity (class_1309), not the real game; a plain one is any mob.
package net.minecraft;

/**
 * LivingEntity is abstract in the game; here it is concrete, so a plain mob can be made.
 */
public class class_1309 {
    private final class_1937 world;

    public class_1309(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_37908() {
        return world;
    }
}
