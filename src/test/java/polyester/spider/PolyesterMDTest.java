/*
 * Boots the mod once over a temporary pack, drives it through the start's typed actions and checks
 * what it prints as sound and draw lines. run swaps System.out for a buffer around Main.act, so
 * every assertion compares printed text. untilVideo repeats actions because a start does not
 * happen on each try. The boot, the player's game mode and any playback are shared by all tests,
 * so each test is followed by a stop and a return to survival.
 */
package polyester.spider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1937;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import polyester.spider.client.PolyesterMDClient;

/** Boots the mod as the start does, over a pack with a 6-frame and a 2-frame video, and acts as a player would. */
class PolyesterMDTest {
	@TempDir
	static Path pack;

	@BeforeAll
	static void boot() throws Exception {
		// Only video and clip sit directly under the mod's textures folder as png frames. The
		// other three differ by depth, extension or namespace, and the discovery test expects none
		// of them drawn.
		for (String frames : List.of("polyester-md/textures/video/frame_%04d.png", "polyester-md/textures/clip/frame_%04d.png",
			"polyester-md/textures/junk/deep/frame_%04d.png", "polyester-md/textures/junk/frame_%04d.txt", "other/textures/junk/frame_%04d.png")) {
			// Only the first pattern contains "video", so it gets frames 0001 to 0006 and every
			// other folder gets 0001 and 0002.
			for (int frame = 1; frame <= (frames.contains("video") ? 6 : 2); frame++) {
				Path path = pack.resolve("assets/" + String.format(frames, frame));
				Files.createDirectories(path.getParent());
				Files.createFile(path);
			}
		}
		// Booting once means every test sees the same registrations, player and playback state.
		Main.boot(pack.toString());
	}

	@AfterEach
	void stopPlayback() {
		// Without this, a video or game mode left by one test would print into the next test's
		// output.
		run("polyester stop", "gamemode survival");
	}

	/** Takes the start's typed actions and returns what they printed. */
	static String run(String... lines) {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush is set so each println reaches the buffer before it is read back.
		System.setOut(new PrintStream(printed, true));
		try {
			for (String line : lines) {
				Main.act(line);
			}
		} finally {
			// Restored in finally so an action that throws does not leave System.out pointing at
			// the buffer.
			System.setOut(console);
		}
		return printed.toString();
	}

	/** Repeats the actions until they start the 6-frame video with its sound, a few hundred times at most. */
	static String untilVideo(String... lines) {
		for (int i = 0; i < 300; i++) {
			String printed = run(lines);
			if (printed.contains("sound play polyester-md:video\n")) {
				return printed;
			}
		}
		// fail is generic in its return type, so returning it satisfies the String result while it
		// throws.
		return fail("no video started");
	}

	@Test
	void loadingRegistersTheSoundEventsAndTheCommand() {
		for (String sound : List.of("video", "ironman", "dantdm", "backrooms")) {
			assertTrue(class_7923.field_41172.method_10250(PolyesterMD.id(sound)), sound);
		}
		assertEquals("Stopped all 100% Wool playback.\n", run("polyester stop"));
		// A bare "polyester" has no command of its own, so the dispatcher rejects it and Main
		// prints this line.
		assertEquals("Unknown or incomplete command: /polyester\n", run("/polyester"));
	}

	@Test
	void onlySurvivalBreaksInTheServerWorldStartVideos() {
		untilVideo("break");
		// The video chosen by the break is drawn on the next tick, not when it starts.
		assertTrue(run("tick").contains("draw "));
		run("polyester stop");
		for (String mode : List.of("creative", "spectator")) {
			run("gamemode " + mode);
			for (int i = 0; i < 40; i++) {
				assertEquals("", run("break", "tick"), mode);
			}
		}
		run("gamemode survival");
		for (int i = 0; i < 40; i++) {
			// Breaks reported from a client world (true) must not be cancelled, and the empty tick
			// below shows that none of the 40 started anything.
			assertTrue(PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(new class_1937(true), Main.player, null, null, null));
		}
		assertEquals("", run("tick"));
	}

	@Test
	void stopFromThePlayerOrTheConsoleEndsVideosAndSounds() {
		// With the slash the command runs with the player as source; without it, with no player,
		// as from the console.
		for (String command : List.of("/polyester stop", "polyester stop")) {
			untilVideo("key 86", "tick");
			String printed = run(command);
			// The sound stop is printed before the command's feedback.
			assertTrue(printed.startsWith("sound stop polyester-md:video\n"), printed);
			assertTrue(printed.endsWith("Stopped all 100% Wool playback.\n"), printed);
			assertEquals("", run("tick"));
		}
	}

	@Test
	void theVKeyStartsAVideoAndAnotherKeyDoesNot() {
		// Key 66 is not the bound key, so it starts nothing.
		assertEquals("", run("key 66", "tick"));
		assertTrue(untilVideo("key 86", "tick").contains("draw polyester-md:textures/video/frame_0002.png "));
	}

	@Test
	void ticksAdvanceAVideoOneAndAHalfFramesAndEndItAfterItsLast() {
		// For a line such as "draw path x y WxH", draw[0] is the texture and draw[1] is the
		// position, size and newline. Later lines must match both exactly: frame 4 on the next
		// tick, then frame 5, then nothing.
		String[] draw = untilVideo("polyester stop", "key 86", "tick").split("draw ")[1].split(" ", 2);
		assertEquals("polyester-md:textures/video/frame_0002.png", draw[0]);
		assertEquals("draw polyester-md:textures/video/frame_0004.png " + draw[1], run("tick"));
		assertEquals("draw polyester-md:textures/video/frame_0005.png " + draw[1], run("tick"));
		assertEquals("", run("tick"));
	}

	@Test
	void discoveryCountsOnlyFrameFilesOfTheModsTextureFoldersPerFolder() {
		Set<String> drawn = new TreeSet<>();
		for (int i = 0; i < 40; i++) {
			// Four ticks a round keep the videos short. Each round may start either video, and
			// only drawn paths are collected.
			String printed = run("key 86", "tick 4");
			// Of the four sounds registered above, none belongs to clip.
			assertFalse(printed.contains("sound play polyester-md:clip"), "clip has no sound event");
			printed.lines().filter(line -> line.startsWith("draw ")).forEach(line -> drawn.add(line.split(" ")[1]));
		}
		// Any frame from the junk, deep, txt or other-namespace files would show up here as an
		// extra entry.
		assertEquals(Set.of("polyester-md:textures/clip/frame_0002.png", "polyester-md:textures/video/frame_0002.png",
			"polyester-md:textures/video/frame_0004.png", "polyester-md:textures/video/frame_0005.png"), drawn);
	}

	@Test
	void anEventStartsAVideoSometimesButNotEachTime() {
		for (int i = 0; i < 100; i++) {
			PolyesterMDClient.tryTriggerVideoFromEvent();
		}
		// Each start shows as one printed line on the following tick, so some but not all of the
		// 100 calls must start one.
		long started = run("tick").lines().count();
		assertTrue(started > 0 && started < 100, "started " + started);
	}
}
