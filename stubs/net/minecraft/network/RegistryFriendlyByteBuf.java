/*
 * Stand-in for Minecraft's RegistryFriendlyByteBuf: the buffer game packets are written to, which
 * in the game also gives access to the registries. Here it is only the buffer.
 */
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
