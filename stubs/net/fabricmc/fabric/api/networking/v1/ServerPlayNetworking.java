// Stand-in for Fabric API's ServerPlayNetworking: sends payloads through their codecs to the one client.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
	public static boolean canSend(class_3222 player, class_8710.class_9154<?> id) {
		// Ignores the player, unlike Fabric API, which checks that player's connection.
		return ClientPlayNetworking.RECEIVERS.containsKey(id);
	}

	@SuppressWarnings("unchecked")
	public static void send(class_3222 player, class_8710 payload) {
		class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) PayloadTypeRegistry.playS2C().codecs.get(payload.method_56479());
		if (codec == null) {
			throw new IllegalArgumentException("Payload type " + payload.method_56479() + " is not registered");
		}
		class_9129 buf = new class_9129();
		codec.encoder().accept(payload, buf);
		// Delivers synchronously inside send, whereas the real client receives the payload later.
		class_8710 received = codec.decoder().apply(buf);
		((ClientPlayNetworking.PlayPayloadHandler<class_8710>) ClientPlayNetworking.RECEIVERS.get(received.method_56479()))
			.receive(received, new ClientPlayNetworking.Context(class_310.method_1551()));
	}
}
