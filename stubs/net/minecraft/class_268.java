// Stand-in for Minecraft's scoreboard team (class_268), not the real game: its prefix and suffix.
package net.minecraft;

public class class_268 {
    private class_2561 prefix = class_2561.method_43473();
    private class_2561 suffix = class_2561.method_43473();

    public class_2561 prefix() {
        return prefix;
    }

    public class_2561 suffix() {
        return suffix;
    }

    public void method_1138(class_2561 prefix) {
        this.prefix = prefix;
    }

    public void method_1139(class_2561 suffix) {
        this.suffix = suffix;
    }
}
