// Stand-in for Minecraft's random source (class_5819), not the real game.
package net.minecraft;

import java.util.Random;

public class class_5819 extends Random {
    public long method_43055() {
        return nextLong();
    }
}
