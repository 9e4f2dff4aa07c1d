// Stand-in for the game's PlayerEntity: a player in a game mode.
package net.minecraft;

public class class_1657 {
	public String gameMode = "survival";

	public boolean method_7337() {
		return gameMode.equals("creative");
	}

	public boolean method_7325() {
		return gameMode.equals("spectator");
	}
}
