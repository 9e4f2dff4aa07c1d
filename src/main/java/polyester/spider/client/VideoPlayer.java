package polyester.spider.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import polyester.spider.PolyesterMD;

/**
 * The {@code VideoPlayer} class is a client-side utility that handles the logic
 * for reading, managing, and displaying a video on the screen.
 *
 * <p>Its core function is dynamically discovering all video sequences provided
 * by texture resource packs through the resource manager, rather than using a
 * hardcoded list.</p>
 *
 * <p>The player uses these discovered sequences to select a random video,
 * advances its frames on each client tick and renders the current frame.</p>
 */
@Environment(EnvType.CLIENT)
public class VideoPlayer {
	private static final float TICKS_PER_SECOND = 20.0f;
	private static final float DEFAULT_VIDEO_FPS = 30.0f;
	private static final int VIDEO_WIDTH = 192;
	private static final int VIDEO_HEIGHT = 108;
	private static final float WIDTH_VARIATION = 0.6f;
	private static final float HEIGHT_VARIATION = 0.4f;
	private static final Pattern FRAME_PATH_PATTERN =
		Pattern.compile("^textures/([^/]+)/frame_(\\d+)\\.png$");

	private final List<PlaybackInstance> activePlaybacks = new ArrayList<>();
	private final List<VideoSequence> discoveredSequences = new ArrayList<>();
	private final Random random = new Random();

	/**
	 * Starts a new video playback with a randomly selected, discovered video.
	 *
	 * <p>This method will discover video sequences via the resource manager
	 * on each call. It then selects a random sequence to play. If no video
	 * sequences are found in any loaded resource pack, it does nothing and returns
	 * {@code null}.</p>
	 *
	 * @return The identifier for the sound of the video being started,
	 * or {@code null} if no video could be played.
	 */
	public class_2960 start() {
		discoverVideoSequences();
		if (discoveredSequences.isEmpty()) {
			return null; // No videos found, nothing to do.
		}

		VideoSequence sequence = discoveredSequences.get(random.nextInt(discoveredSequences.size()));
		activePlaybacks.add(new PlaybackInstance(random, sequence));
		return sequence.soundId();
	}

	/**
	 * Advances the state of all currently active video playbacks.
	 * This is called on every client tick.
	 */
	public void tick() {
		Iterator<PlaybackInstance> iterator = activePlaybacks.iterator();
		while (iterator.hasNext()) {
			PlaybackInstance playback = iterator.next();
			playback.tick();
			if (!playback.isPlaying()) {
				iterator.remove();
			}
		}
	}

	public boolean isPlaying() {
		return !activePlaybacks.isEmpty();
	}

	public void stopAll() {
		activePlaybacks.clear();
	}

	/**
	 * Renders all currently active video playbacks to the screen.
	 *
	 * @param guiGraphics The draw context used for drawing to the screen.
	 * @param tickDelta   The progress towards the next game tick.
	 */
	public void render(class_332 guiGraphics, float tickDelta) {
		class_310 client = class_310.method_1551();
		if (client == null) {
			return;
		}

		for (PlaybackInstance playback : activePlaybacks) {
			playback.render(guiGraphics, client);
		}
	}

	/**
	 * Represents a single, active video playback instance which tracks
	 * its own progress, position and scale independently.
	 */
	@Environment(EnvType.CLIENT)
	private static class PlaybackInstance {
		private final Random random;
		private final VideoSequence videoSequence;

		private float frameProgress;
		private boolean playing;
		private final int positionX;
		private final int positionY;
		private final int frameWidth;
		private final int frameHeight;
		private final float framesPerTick;

		private PlaybackInstance(Random random, VideoSequence videoSequence) {
			this.random = random;
			this.videoSequence = videoSequence;
			this.frameProgress = 0;
			this.playing = true;

			// How many frames to advance on each game tick.
			this.framesPerTick =
				Math.max(0.01f, videoSequence.videoFps() / TICKS_PER_SECOND);
			this.positionX = random.nextInt(181) - 90;
			this.positionY = random.nextInt(181) - 90;
			this.frameWidth = Math.max(1, Math.round(VIDEO_WIDTH * randomScale(WIDTH_VARIATION)));
			this.frameHeight = Math.max(1, Math.round(VIDEO_HEIGHT * randomScale(HEIGHT_VARIATION)));
		}

		private float randomScale(float variation) {
			float factor = random.nextFloat() * 2.0f - 1.0f;
			return 1.0f + factor * variation;
		}

		private void tick() {
			if (!playing) return;

			frameProgress += framesPerTick;
			if (frameProgress >= videoSequence.frameCount()) {
				playing = false;
			}
		}

		private boolean isPlaying() {
			return playing;
		}

		private void render(class_332 guiGraphics, class_310 client) {
			int screenWidth = client.method_22683().method_4486();
			int screenHeight = client.method_22683().method_4502();

			int left = (screenWidth - frameWidth) / 2 + positionX;
			int top = (screenHeight - frameHeight) / 2 + positionY;

			int frameIndex = Math.max(0, Math.min((int) frameProgress, videoSequence.frameCount() - 1));
			String frameName = String.format("frame_%04d", frameIndex + 1);

			class_2960 frameTexture = class_2960.method_60655(
				PolyesterMD.MOD_ID,
				"textures/" + videoSequence.folderName() + "/" + frameName + ".png"
			);

			guiGraphics.method_25293(
				frameTexture, left, top,
				frameWidth, frameHeight,
				0.0f, 0.0f,
				VIDEO_WIDTH, VIDEO_HEIGHT,
				VIDEO_WIDTH, VIDEO_HEIGHT
			);
		}
	}

	/**
	 * A record to hold the discovered data for a single video sequence,
	 * including its folder, frame count, and corresponding sound ID.
	 */
	@Environment(EnvType.CLIENT)
	private record VideoSequence(
		String folderName,
		int frameCount,
		class_2960 soundId,
		float videoFps
	) {
	}

	/**
	 * Returns the list of all discoverable sound IDs for this mod, which is
	 * used during client initialization to register them with the game.
	 *
	 * @return A list of sound identifiers registered by the mod.
	 */
	public static List<class_2960> getRegisteredSoundIds() {
		return PolyesterMDClient.getConfiguredSoundIds();
	}

	private void discoverVideoSequences() {
		discoveredSequences.clear();

		class_310 client = class_310.method_1551();
		if (client == null) {
			return;
		}

		Map<String, Integer> frameCountByFolder = new HashMap<>();
		// Find all frame textures in the 'textures' directory of our mod namespace.
		Map<class_2960, ?> resources = client.method_1478().method_14488(
			"textures",
			location -> {
				if (!location.method_12836().equals(PolyesterMD.MOD_ID)) {
					return false;
				}

				return FRAME_PATH_PATTERN.matcher(location.method_12832()).matches();
			}
		);

		for (class_2960 location : resources.keySet()) {
			Matcher matcher = FRAME_PATH_PATTERN.matcher(location.method_12832());
			if (!matcher.matches()) {
				continue;
			}

			String folderName = matcher.group(1);
			frameCountByFolder.merge(folderName, 1, Integer::sum);
		}

		for (Map.Entry<String, Integer> entry : frameCountByFolder.entrySet()) {
			int frameCount = entry.getValue();
			if (frameCount <= 0) {
				continue;
			}

			String folderName = entry.getKey();
			// The sound ID is named after the folder.
			class_2960 soundId = folderName.equals("video")
				? PolyesterMD.id("video")
				: PolyesterMD.id(folderName);

			float videoFps = getVideoFps(folderName);
			discoveredSequences.add(new VideoSequence(folderName, frameCount, soundId, videoFps));
		}
	}

	private float getVideoFps(String folderName) {
		return switch (folderName) {
			case "ironman" -> 30.0f;
			case "dantdm" -> 30.0f;
			case "backrooms" -> 30.0f;
			default -> DEFAULT_VIDEO_FPS;
		};
	}
}
