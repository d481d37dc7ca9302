// Stand-in for Brigadier's LiteralArgumentBuilder: a fixed word.
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    boolean parse(String input, int[] cursor, Map<String, Object> arguments) {
        int end = cursor[0] + literal.length();
        if (!input.startsWith(literal, cursor[0]) || end < input.length() && input.charAt(end) != ' ') return false;
        cursor[0] = end;
        return true;
    }
}
