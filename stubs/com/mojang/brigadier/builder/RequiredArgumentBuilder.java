// Stand-in for Brigadier's RequiredArgumentBuilder: a named argument of a type.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    @Override
    boolean parse(String input, int[] cursor, Map<String, Object> arguments) {
        int start = cursor[0];
        try {
            arguments.put(name, type.parse(input, cursor));
        } catch (IllegalArgumentException e) {
            return false;
        }
        return cursor[0] > start;
    }
}
