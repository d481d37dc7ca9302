// Stand-in for Brigadier's ArgumentBuilder; the built tree is the builders themselves.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    @SuppressWarnings("unchecked")
    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    /** Reads this node at cursor[0], moving the cursor past it; false when the input does not match it. */
    abstract boolean parse(String input, int[] cursor, Map<String, Object> arguments);

    /** The command that the input from start names through this node and its children, or null. */
    public Command<S> find(String input, int start, Map<String, Object> arguments) {
        int[] cursor = {start};
        if (!parse(input, cursor, arguments)) return null;
        if (cursor[0] == input.length()) return command;
        if (input.charAt(cursor[0]) != ' ' || cursor[0] + 1 == input.length()) return null;
        for (ArgumentBuilder<S, ?> child : children) {
            Command<S> found = child.find(input, cursor[0] + 1, arguments);
            if (found != null) return found;
        }
        return null;
    }
}
