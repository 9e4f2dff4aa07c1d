package polyester.spider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import polyester.spider.client.VideoPlayer;

/** Boots the mod over an empty resource pack: there is no video to play until the pack gets one. */
class NoPackTest {
	@Test
	void withNoFrameAnywhereNothingStartsUntilAPackHasOne(@TempDir Path pack) throws Exception {
		Main.boot(pack.toString());
		assertEquals("", PolyesterMDTest.run("key 86", "tick", "break", "tick"));
		assertNull(new VideoPlayer().start());
		Path frame = pack.resolve("assets/polyester-md/textures/video/frame_0001.png");
		Files.createDirectories(frame.getParent());
		Files.createFile(frame);
		assertEquals("sound play polyester-md:video\n", PolyesterMDTest.run("key 86", "tick"));
	}
}
