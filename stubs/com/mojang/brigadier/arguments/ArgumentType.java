// Stand-in for Brigadier's ArgumentType.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /** Reads a value at cursor[0] of the input and moves the cursor past it; throws IllegalArgumentException when none is there. */
    T parse(String input, int[] cursor);
}
