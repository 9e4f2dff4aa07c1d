// Stand-in for the game's Registry: values by id, one value an id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
	private final Map<class_2960, T> entries = new HashMap<>();

	public static <T> T method_10230(class_2378<T> registry, class_2960 id, T value) {
		if (registry.entries.putIfAbsent(id, value) != null) {
			throw new IllegalStateException("Duplicate registration for " + id);
		}
		return value;
	}

	public boolean method_10250(class_2960 id) {
		return entries.containsKey(id);
	}

	public T method_10223(class_2960 id) {
		return entries.get(id);
	}
}
