package polyester.spider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

import polyester.spider.client.VideoPlayer;

/** Boots the mod with no resource pack: there is no video to play. */
class NoPackTest {
	@Test
	void withNoFrameAnywhereNothingStarts() throws Exception {
		Main.boot();
		assertEquals("", PolyesterMDTest.run("key 86", "tick", "break", "tick"));
		assertNull(new VideoPlayer().start());
	}
}
