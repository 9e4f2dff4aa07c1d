// Stand-in for the game's World: whether it is the client's.
package net.minecraft;

public record class_1937(boolean method_8608) {
}
