// Stand-in for the game's RegistryByteBuf: the buffer a payload codec writes to and reads from.
package net.minecraft;

public class class_9129 {
}
