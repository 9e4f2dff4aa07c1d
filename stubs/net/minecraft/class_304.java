// Stand-in for the game's KeyBinding: counts the presses of its key not yet taken.
package net.minecraft;

public class class_304 {
	private final int keyCode;
	private int presses;

	public class_304(String translationKey, int keyCode, String category) {
		this.keyCode = keyCode;
	}

	public void press(int keyCode) {
		if (keyCode == this.keyCode) {
			presses++;
		}
	}

	public boolean method_1436() {
		if (presses == 0) {
			return false;
		}
		presses--;
		return true;
	}
}
