/*
 * Client half of the video effect: it registers a V key binding, a sound event for each key in the
 * mod's sounds.json, and receivers for the server's trigger and stop payloads. All paths funnel
 * into the shared VIDEO_PLAYER, which start() fills with playbacks, the end-of-tick callback
 * advances and the HUD callback draws. A start also plays the sound that the chosen sequence
 * names, and a stop clears every playback and silences every configured sound.
 */
package polyester.spider.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;

import polyester.spider.PolyesterMD;

@Environment(EnvType.CLIENT)
public class PolyesterMDClient implements ClientModInitializer {
	private static final VideoPlayer VIDEO_PLAYER = new VideoPlayer();
	private static final List<class_2960> CONFIGURED_SOUND_IDS = loadConfiguredSoundIds();
	private static final Random RANDOM = new Random();
	/**
	 * nextInt(100) yields 0..99, so values 0..29 pass and a start happens 30 times in 100.
	 */
	private static final int AUTO_TRIGGER_CHANCE = 30;
	private static class_304 openVideoKey;

	@Override
	public void onInitializeClient() {
		// 86 is the GLFW key code for V.
		openVideoKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.polyester-md.open_video",
			86,
			"category.polyester-md.client"
		));

		// Registering here lets triggerVideoPlayback find these ids in the sound registry later; a
		// sequence whose folder is not a sounds.json key still shows its frames but plays
		// silently.
		for (class_2960 soundId : VideoPlayer.getRegisteredSoundIds()) {
			net.minecraft.class_2378.method_10230(
				net.minecraft.class_7923.field_41172,
				soundId,
				class_3414.method_47908(soundId)
			);
		}

		ClientPlayNetworking.registerGlobalReceiver(PolyesterMD.TriggerVideoPayload.ID, new ClientPlayNetworking.PlayPayloadHandler<PolyesterMD.TriggerVideoPayload>() {
			@Override
			public void receive(PolyesterMD.TriggerVideoPayload payload, ClientPlayNetworking.Context context) {
				// Queued on the client executor so the player's plain lists are changed on the
				// same thread as the tick and HUD callbacks.
				context.client().execute(PolyesterMDClient::triggerVideoPlayback);
			}
		});

		ClientPlayNetworking.registerGlobalReceiver(PolyesterMD.StopVideoPayload.ID, new ClientPlayNetworking.PlayPayloadHandler<PolyesterMD.StopVideoPayload>() {
			@Override
			public void receive(PolyesterMD.StopVideoPayload payload, ClientPlayNetworking.Context context) {
				context.client().execute(PolyesterMDClient::stopVideoPlayback);
			}
		});

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Looping starts one playback per press counted since the last tick, so two quick
			// presses give two overlapping videos.
			while (openVideoKey.method_1436()) {
				triggerVideoPlayback();
			}

			VIDEO_PLAYER.tick();
		});

		HudRenderCallback.EVENT.register((drawContext, tickCounter) ->
			renderVideoIfPlaying(drawContext, tickCounter.method_60637(false)));
	}

	public static void renderVideoIfPlaying(class_332 drawContext, float tickDelta) {
		if (VIDEO_PLAYER.isPlaying()) {
			VIDEO_PLAYER.render(drawContext, tickDelta);
		}
	}

	public static void tryTriggerVideoFromEvent() {
		if (RANDOM.nextInt(100) < AUTO_TRIGGER_CHANCE) {
			triggerVideoPlayback();
		}
	}

	public static List<class_2960> getConfiguredSoundIds() {
		return CONFIGURED_SOUND_IDS;
	}

	/**
	 * Starts a new video playback locally on the client and plays its sound
	 * if a player is present and the sound is registered.
	 */
	private static void triggerVideoPlayback() {
		// Null means no frame textures were found, so there is no sound to play either.
		class_2960 soundId = VIDEO_PLAYER.start();
		if (soundId == null) {
			return;
		}

		class_310 client = class_310.method_1551();
		// With no local player the playback is already added and will render, only the sound is
		// skipped.
		if (client.field_1724 == null) {
			return;
		}

		if (net.minecraft.class_7923.field_41172.method_10250(soundId)) {
			class_3414 soundEvent = net.minecraft.class_7923.field_41172.method_10223(soundId);
			client.method_1483().method_4873(class_1109.method_25466(soundEvent));
		}
	}

	private static void stopVideoPlayback() {
		VIDEO_PLAYER.stopAll();

		class_310 client = class_310.method_1551();
		if (client != null) {
			// Every configured id is stopped because the player does not record which sounds it
			// actually started.
			for (class_2960 soundId : VideoPlayer.getRegisteredSoundIds()) {
				client.method_1483().method_4875(soundId, null);
			}
		}
	}

	private static List<class_2960> loadConfiguredSoundIds() {
		// Each top-level key becomes an id in the mod namespace, e.g. key "ironman" gives
		// polyester-md:ironman.
		InputStream stream = PolyesterMDClient.class.getClassLoader().getResourceAsStream("assets/polyester-md/sounds.json");
		if (stream == null) {
			return Collections.emptyList();
		}

		try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
			JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
			List<class_2960> soundIds = new ArrayList<>();
			for (String key : root.keySet()) {
				soundIds.add(PolyesterMD.id(key));
			}

			return soundIds;
		} catch (Exception ignored) {
			// Any read or parse failure yields an empty list, so no sounds get registered and
			// videos play silently.
			return Collections.emptyList();
		}
	}
}
