// Stand-in for Brigadier's CommandDispatcher: parses a typed line against the registered tree and runs the command it names.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    /** Runs the command that the line names; throws when it names none, or stops before one. */
    public int execute(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        for (LiteralArgumentBuilder<S> root : roots) {
            Command<S> command = root.find(input, 0, arguments);
            if (command != null) return command.run(new CommandContext<>(source, arguments));
        }
        throw new IllegalArgumentException("Unknown or incomplete command, see below for error: " + input + "<--[HERE]");
    }
}
