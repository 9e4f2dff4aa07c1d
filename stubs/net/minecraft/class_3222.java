// Stand-in for the game's ServerPlayerEntity: a player on a server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
	public final MinecraftServer field_13995;

	public class_3222(MinecraftServer server) {
		this.field_13995 = server;
	}
}
