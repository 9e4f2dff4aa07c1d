// Stand-in for the game's MinecraftClient: the running client, its player, sounds, resources and window.
package net.minecraft;

public class class_310 {
	private static class_310 instance;
	public class_1657 field_1724;
	private final class_1144 sounds = new class_1144();
	private final class_3300 resources;
	private final class_1041 window = new class_1041(427, 240);

	public class_310(class_3300 resources) {
		this.resources = resources;
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public class_1144 method_1483() {
		return sounds;
	}

	public class_3300 method_1478() {
		return resources;
	}

	public class_1041 method_22683() {
		return window;
	}

	public void execute(Runnable task) {
		task.run();
	}
}
