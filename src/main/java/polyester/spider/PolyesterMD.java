package polyester.spider;

import java.util.Random;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PolyesterMD implements ModInitializer {
	public static final String MOD_ID = "polyester-md";

	public static final class_2960 VIDEO_TRIGGER_PACKET_ID = id("trigger_video");
	public static final class_2960 VIDEO_STOP_PACKET_ID = id("stop_video");
	private static final int AUTO_TRIGGER_CHANCE = 30;
	private static final Random RANDOM = new Random();
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");
		PayloadTypeRegistry.playS2C().register(TriggerVideoPayload.ID, TriggerVideoPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(StopVideoPayload.ID, StopVideoPayload.CODEC);
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
			dispatcher.register(class_2170.method_9247("polyester")
				.then(class_2170.method_9247("stop")
					.executes(context -> stopAllPlayback(context.getSource())))));
		PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
			if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
				tryTriggerVideoForServer(serverPlayer);
			}
			return true;
		});
	}

	/**
	 * Attempts to trigger the playback of a resource pack defined video
	 * on all clients at once.
	 *
	 * @param sourcePlayer The player initiating the mining action.
	 */
	private static void tryTriggerVideoForServer(class_3222 sourcePlayer) {
		if (sourcePlayer.method_7337() || sourcePlayer.method_7325()) {
			return;
		}

		if (RANDOM.nextInt(100) >= AUTO_TRIGGER_CHANCE) {
			return;
		}

		broadcastPacket(sourcePlayer, TriggerVideoPayload.INSTANCE);
	}

	private static int stopAllPlayback(class_2168 source) {
		class_3222 serverPlayer = source.method_44023();
		if (serverPlayer != null) {
			broadcastPacket(serverPlayer, StopVideoPayload.INSTANCE);
		} else if (source.method_9211() != null) {
			for (class_3222 targetPlayer : source.method_9211().method_3760().method_14571()) {
				sendPacket(targetPlayer, StopVideoPayload.INSTANCE);
			}
		}

		source.method_9226(() -> class_2561.method_43470("Stopped all 100% Wool playback."), false);
		return 1;
	}

	/**
	 * Iterates through all connected players and sends the packet to each one.
	 *
	 * @param sourcePlayer The player whose server we use to get the list of players.
	 * @param payload      The payload to broadcast.
	 */
	private static void broadcastPacket(class_3222 sourcePlayer, class_8710 payload) {
		for (class_3222 targetPlayer : sourcePlayer.field_13995.method_3760().method_14571()) {
			sendPacket(targetPlayer, payload);
		}
	}

	/**
	 * Sends a payload to a specific player, but only if they have the client mod installed.
	 *
	 * @param targetPlayer The player to send the packet to.
	 * @param payload      The payload to send.
	 */
	private static void sendPacket(class_3222 targetPlayer, class_8710 payload) {
		if (ServerPlayNetworking.canSend(targetPlayer, payload.method_56479())) {
			ServerPlayNetworking.send(targetPlayer, payload);
		}
	}

	public record TriggerVideoPayload() implements class_8710 {
		public static final TriggerVideoPayload INSTANCE = new TriggerVideoPayload();
		public static final class_8710.class_9154<TriggerVideoPayload> ID =
			new class_8710.class_9154<>(VIDEO_TRIGGER_PACKET_ID);
		public static final class_9139<class_9129, TriggerVideoPayload> CODEC =
			class_9139.method_56438((payload, buf) -> {
			}, buf -> INSTANCE);

		@Override
		public class_8710.class_9154<? extends class_8710> method_56479() {
			return ID;
		}
	}

	public record StopVideoPayload() implements class_8710 {
		public static final StopVideoPayload INSTANCE = new StopVideoPayload();
		public static final class_8710.class_9154<StopVideoPayload> ID =
			new class_8710.class_9154<>(VIDEO_STOP_PACKET_ID);
		public static final class_9139<class_9129, StopVideoPayload> CODEC =
			class_9139.method_56438((payload, buf) -> {
			}, buf -> INSTANCE);

		@Override
		public class_8710.class_9154<? extends class_8710> method_56479() {
			return ID;
		}
	}

	/**
	 * Convenience method to create an identifier for this mod.
	 *
	 * @param path The path for this identifier.
	 * @return An identifier in this mod's namespace with the specified path.
	 */
	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}
}
