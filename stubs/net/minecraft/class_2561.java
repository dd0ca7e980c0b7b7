// Stand-in for Minecraft's text (class_2561), not the real game: every text here is a class_5250.
package net.minecraft;

public interface class_2561 {
    /** A literal text. */
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    /** An empty text to append to. */
    static class_5250 method_43473() {
        return new class_5250("");
    }
}
