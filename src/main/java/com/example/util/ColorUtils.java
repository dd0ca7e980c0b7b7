package com.example.util;

import java.awt.Color;
import java.util.function.DoubleToIntFunction;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

/**
 * Builds animated sidebar texts: each character its own colour, the colours moving with the time
 * so that a title redrawn every few ticks appears to flow.
 */
public class ColorUtils {

    // At speed 1 the colours travel once along the whole text every 4 seconds.
    private static final double CYCLE_MILLIS = 4000.0;

    /** Each character a hue of the rainbow, the whole rainbow shifting with the time. */
    public static class_2561 getAnimatedRainbowText(String text, long timeMillis, float speed, boolean bold) {
        // HSBtoRGB sets the alpha byte to 0xFF, so the mask keeps only the 24-bit RGB. Position
        // runs from 0 up to below 2, and % 1.0 wraps it back onto the hue circle.
        return perCharacter(text, timeMillis, speed, bold, position -> Color.HSBtoRGB((float) (position % 1.0), 1.0f, 1.0f) & 0xFFFFFF);
    }

    /** Each character a blend of the two RGB colours along a wave that moves with the time. */
    public static class_2561 getAnimatedGradientText(String text, int colorA, int colorB, long timeMillis, float speed, boolean bold) {
        // The cosine makes amount 0 at position 0 and 1, and 1 at 0.5, so colours run a to b and
        // back with no seam where the cycle wraps.
        return perCharacter(text, timeMillis, speed, bold, position -> blend(colorA, colorB, (1 - Math.cos(2 * Math.PI * position)) / 2));
    }

    /**
     * Appends one styled piece per character to an empty text; the colour of each comes from its
     * position along the cycle, in turns: where it stands in the text plus how far the time moved.
     */
    private static class_2561 perCharacter(String text, long timeMillis, float speed, boolean bold, DoubleToIntFunction colorAt) {
        class_5250 result = class_2561.method_43473();
        // The phase is the fraction of a cycle the time has moved. For example, 1000 ms at speed
        // 1.5 gives 1500 / 4000 = 0.375.
        double phase = timeMillis * (double) speed / CYCLE_MILLIS % 1.0;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            // Empty text never enters the loop, so nothing is divided by a zero length.
            int rgb = colorAt.applyAsInt(phase + (double) i / length);
            class_2583 style = class_2583.field_24360.method_27703(class_5251.method_27717(rgb)).method_10982(bold);
            result.method_10852(class_2561.method_43470(String.valueOf(text.charAt(i))).method_10862(style));
        }
        return result;
    }

    /** Mixes two RGB colours channel by channel; amount 0 gives a, 1 gives b. */
    private static int blend(int a, int b, double amount) {
        int rgb = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            int from = (a >> shift) & 0xFF;
            int to = (b >> shift) & 0xFF;
            // With amount in 0..1 the rounded channel stays between from and to, so it never
            // spills into the next byte.
            rgb |= (int) Math.round(from + (to - from) * amount) << shift;
        }
        return rgb;
    }
}
