// Stand-in for the game's ResourceManager: finds files in the assets of resource-pack folders.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

public record class_3300(List<Path> packFolders) {
	/**
	 * Maps ids to file paths, not to the game's Resource objects.
	 */
	public Map<class_2960, Path> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
		Map<class_2960, Path> found = new HashMap<>();
		for (Path pack : packFolders) {
			Path assets = pack.resolve("assets");
			if (!Files.isDirectory(assets)) {
				continue;
			}
			try (Stream<Path> files = Files.walk(assets)) {
				files.filter(Files::isRegularFile).map(assets::relativize).filter(file -> file.getNameCount() > 1).forEach(file -> {
					class_2960 id = class_2960.method_60655(file.getName(0).toString(), file.subpath(1, file.getNameCount()).toString());
					if (id.method_12832().startsWith(startingPath + "/") && allowedPathPredicate.test(id)) {
						found.put(id, assets.resolve(file));
					}
				});
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return found;
	}
}
