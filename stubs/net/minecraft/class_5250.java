// Stand-in for the game's MutableText: a literal or a translation with its arguments, and a colour.
package net.minecraft;

import java.util.Arrays;
import java.util.IllegalFormatException;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private class_124 formatting;

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override
    public String getString() {
        if (key == null) return literal;
        String value = LANGUAGE.getOrDefault(key, key);
        try {
            return String.format(value, Arrays.stream(args).map(a -> a instanceof class_2561 text ? text.getString() : a).toArray());
        } catch (IllegalFormatException e) {
            return value;
        }
    }

    @Override
    public String toString() {
        // The colour is shown as a name prefix; the game's toString prints the text's structure
        // and style instead.
        return (formatting == null ? "" : "(" + formatting.colour + ") ") + getString();
    }
}
