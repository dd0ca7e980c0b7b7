// Stand-in for Minecraft's mutable text (class_5250), not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A piece of text with its style, followed by the texts appended to it, which inherit that style. */
public class class_5250 implements class_2561 {
    public final String text;
    public final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String text) {
        this.text = text;
    }

    public class_2583 style() {
        return style;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** What the given style sets wins; what it leaves unset keeps this text's value. */
    public class_5250 method_27696(class_2583 fill) {
        return method_10862(new class_2583(fill.color() != null ? fill.color() : style.color(), fill.bold() != null ? fill.bold() : style.bold()));
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_10862(formatting.rgb == null ? style.method_10982(true) : style.method_27703(class_5251.method_27717(formatting.rgb)));
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) {
            method_27692(formatting);
        }
        return this;
    }

    /** The plain string, as a player reads it. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(text);
        siblings.forEach(out::append);
        return out.toString();
    }
}
