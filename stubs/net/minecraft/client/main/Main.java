// Stand-in for the game's launcher: loads the mod as Fabric Loader would, then takes one typed action a line.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.NoSuchElementException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3300;
import net.minecraft.class_332;
import net.minecraft.class_3324;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

public class Main {
	public static final CommandDispatcher<class_2168> DISPATCHER = new CommandDispatcher<>();
	public static final MinecraftServer SERVER = new MinecraftServer(new class_3324(new ArrayList<>()));
	public static class_3222 player;

	/**
	 * Takes pack folders and reads typed actions from standard input, unlike the game's Main,
	 * which parses launch options and opens the game window.
	 */
	public static void main(String[] packFolders) throws Exception {
		boot(packFolders);
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = input.readLine()) != null; ) {
			act(line);
		}
	}

	public static void boot(String... packFolders) throws Exception {
		class_310 client = new class_310(new class_3300(Arrays.stream(packFolders).map(Path::of).toList()));
		JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(
			Main.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8))
			.getAsJsonObject().getAsJsonObject("entrypoints");
		for (JsonElement name : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
		}
		for (JsonElement name : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
		}
		// Fires command registration right after the entrypoints, whereas the game fires it when a
		// server builds its command manager.
		CommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null, null);
		player = new class_3222(SERVER);
		SERVER.method_3760().method_14571().add(player);
		client.field_1724 = player;
	}

	public static void act(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
			case "break" -> PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(new class_1937(false), player, null, null, null);
			case "gamemode" -> player.gameMode = words[1];
			case "key" -> KeyBindingHelper.press(Integer.parseInt(words[1]));
			case "tick" -> {
				for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
					ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551());
					class_332 drawContext = new class_332();
					HudRenderCallback.EVENT.invoker().onHudRender(drawContext, new class_9779());
					drawContext.draws.forEach(System.out::println);
				}
			}
			default -> {
				boolean typedInChat = line.startsWith("/");
				try {
					DISPATCHER.execute(typedInChat ? line.substring(1) : line, new class_2168(typedInChat ? player : null, SERVER));
				} catch (NoSuchElementException e) {
					System.out.println("Unknown or incomplete command: " + line);
				}
			}
		}
	}
}
