// Stand-in for Fabric API's PlayerBlockBreakEvents: asked before a player breaks a block.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

public final class PlayerBlockBreakEvents {
	public static final Event<Before> BEFORE = new Event<>(listeners -> (world, player, pos, state, blockEntity) ->
		listeners.stream().allMatch(listener -> listener.beforeBlockBreak(world, player, pos, state, blockEntity)));

	public interface Before {
		boolean beforeBlockBreak(class_1937 world, class_1657 player, Object pos, Object state, Object blockEntity);
	}
}
