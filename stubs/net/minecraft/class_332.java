// Stand-in for the game's DrawContext: keeps each texture draw as a line for the start to print.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final List<String> draws = new ArrayList<>();

	public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
		draws.add("draw " + texture + " " + x + " " + y + " " + width + "x" + height);
	}
}
