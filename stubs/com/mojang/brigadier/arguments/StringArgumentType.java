// Stand-in for Brigadier's StringArgumentType: string() reads one word, or a "quoted string".
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String input, int[] cursor) {
        int start = cursor[0];
        // Brigadier also reads single-quoted strings and backslash escapes; this stub reads
        // neither.
        if (input.startsWith("\"", start)) {
            int end = input.indexOf('"', start + 1);
            if (end < 0) throw new IllegalArgumentException("Unclosed quoted string");
            cursor[0] = end + 1;
            return input.substring(start + 1, end);
        }
        int end = start;
        while (end < input.length() && (Character.isLetterOrDigit(input.charAt(end)) || "_-.+".indexOf(input.charAt(end)) >= 0)) end++;
        cursor[0] = end;
        return input.substring(start, end);
    }
}
