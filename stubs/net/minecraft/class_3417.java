// Stand-in for Minecraft's sound events (class_3417), not the real game: the ones the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15136 = sound("entity.wither.spawn");
    public static final class_3414 field_14865 = sound("entity.lightning_bolt.thunder");
    public static final class_3414 field_15195 = sound("ui.toast.challenge_complete");

    private static class_3414 sound(String path) {
        return new class_3414(new class_2960("minecraft", path));
    }
}
