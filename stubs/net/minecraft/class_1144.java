// Stand-in for the game's SoundManager: keeps the playing sounds and prints each start and stop.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
	private final List<class_2960> playing = new ArrayList<>();

	public void method_4873(class_1109 sound) {
		playing.add(sound.sound().id());
		System.out.println("sound play " + sound.sound().id());
	}

	public void method_4875(class_2960 id, Object category) {
		while (playing.remove(id)) {
			System.out.println("sound stop " + id);
		}
	}
}
