// Stand-in for the game's RenderTickCounter: a frame drawn right at the end of a tick.
package net.minecraft;

public class class_9779 {
	public float method_60637(boolean ignoreFreeze) {
		return 0.0f;
	}
}
