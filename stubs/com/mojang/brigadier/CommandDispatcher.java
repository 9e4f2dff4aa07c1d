// Stand-in for Brigadier's CommandDispatcher: runs the command that an input's words lead to.
package com.mojang.brigadier;

import java.util.NoSuchElementException;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

	public void register(LiteralArgumentBuilder<S> command) {
		root.then(command);
	}

	public int execute(String input, S source) {
		LiteralArgumentBuilder<S> node = root;
		for (String word : input.trim().split(" +")) {
			node = node == null ? null : node.children.get(word);
		}
		if (node == null || node.command == null) {
			// Throws NoSuchElementException, unlike Brigadier, which throws
			// CommandSyntaxException.
			throw new NoSuchElementException("Unknown or incomplete command");
		}
		return node.command.run(new CommandContext<>(source));
	}
}
